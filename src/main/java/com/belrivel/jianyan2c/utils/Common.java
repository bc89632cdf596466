/*
 * Static helpers shared across the app, in three groups. Answer handling keeps chosen options as
 * comma-separated integer strings, sorted by toString and toString2, and maps options 1..15 to
 * letters A..O. Device identification feeds the registration and lock checks, which compare it
 * against rows read through LocalRegInfoDb and LockinfoDb. Database setup copies bundled asset
 * databases into place and overwrites the first one when the stored db_info preference differs
 * from AppConfig.db_info. It then creates a DbUtils instance for the newest earlier-version
 * directory of the second database, if one exists.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.belrivel.jianyan2c.WebviewActivity;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.AssetsInit;
import com.belrivel.jianyan2c.db.AssetsInit2;
import com.belrivel.jianyan2c.db.AssetsInit3;
import com.belrivel.jianyan2c.db.DBConfig;
import com.belrivel.jianyan2c.db.DBConfig2;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.LockinfoDb;
import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.belrivel.jianyan2c.entities.Lockinfo;
import com.belrivel.jianyan2c.widget.WaitDialog;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	private static LocalRegInfoDb localRegInfoDb=new LocalRegInfoDb();
	private static LockinfoDb lockinfoDb=new LockinfoDb();
	
	//找出需要的内容
		public static String getSubUtilSimple(String soap,String rgex){
			// Returns capture group 1 of the first match only, because the loop returns on its
			// first pass; an empty string means nothing matched, and a pattern with no group makes
			// group(1) throw.
			Pattern pattern = Pattern.compile(rgex);// 匹配的模式
			Matcher m = pattern.matcher(soap);
			while (m.find()) {
				return m.group(1);
			} 
			return "";
	}
		
		/**
		 * 加载有效评论
		 * @param context
		 * @param appcode
		 */
		public static void openDongtaiComment(Context context,String appcode){
			// The URL is the base, then "/appcode/" and the lowercased code, then "/weiyima/" and
			// the device id, passed to WebviewActivity in the "url" extra; appcode must not be
			// null.
			String url=AppConfig.urlDongtaiComment+"/appcode/"+appcode.toLowerCase();

			url=url+"/weiyima/"+Common.getWeiyiCode(context);
			Intent intent=new Intent(context,WebviewActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}

		/**
		 * 加载有效评论
		 * @param context
		 * @param appcode
		 */
		public static void openTonguanComment(Context context,String appcode){
			// Builds the same URL shape as openDongtaiComment, on the urlTongguanComment base.
			String url=AppConfig.urlTongguanComment+"/appcode/"+appcode.toLowerCase();

			url=url+"/weiyima/"+Common.getWeiyiCode(context);
			Intent intent=new Intent(context,WebviewActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
		/**
		 * 判断是否回答正确
		 * @param useranser  用户选择答案
		 * @param answer	正确答案
		 * @return
		 */
		public static Boolean isRight(String useranser,String answer){
			// An empty correct answer never matches. An answer with no comma is compared as a
			// plain string. An answer with a comma is parsed, its empty and "-1" entries are
			// dropped, and toString joins the rest sorted with a trailing comma, so useranser must
			// have that form. For example "3,1,-1" becomes "1,3," and matches only "1,3,". A
			// non-numeric entry throws NumberFormatException.
			if(answer.equals("")){
				return false;
			}
			if(!answer.contains(",")){
				if(answer.equals(useranser))
				{
					return true;
				}
				else{
					return false;
				}
			}
			else{
				String[] strings=answer.split(",");
				ArrayList<Integer> items=new ArrayList<Integer>();
				for (String string : strings) {
					if(!string.equals("") && !string.equals("-1"))	{
						items.add(Integer.parseInt(string));
					}
				}
				if(toString(items).equals(useranser))
				{
					return true;
				}
				else{
					return false;
				}
			}	
		}
		/**
		 * 将数字的记录显示为字母
		 * @param nums
		 * @return
		 */
		public static String getABCDE(String nums)
		{
			// Blank input gives an empty list and so "". A single id gives one letter with no
			// comma, so "2" gives "B". Two or more ids give letters in input order, each followed
			// by a comma, so "3,1" gives "C,A,".
			ArrayList<Integer> id_arr=toArrayList(nums);
			if(id_arr.size()==0){
				return "";
			}
			if(id_arr.size()==1){
				return getABCDE(id_arr.get(0));
			}		
			else if(id_arr.size()>1){
				return getABCDE(id_arr);
			}
			else
			{
				return "";					
			}
		}
		
		public static String getABCDE(ArrayList<Integer> id_arr){
			if(id_arr==null){
				return "";
			}
			else if (id_arr.size()==0) {
				return "";
			}
			else {
				String strings="";
				// Letters keep the list order, because this overload does not sort, unlike
				// toString.
				for (int i : id_arr) {
					strings+=getABCDE(i)+",";
				}
				return strings;
			}
		}
		
		public static ArrayList<Integer> toArrayList(String nums){
			// Blank entries are skipped, so "1,,3," gives [1, 3]. Entries are parsed without
			// trimming, so an entry with a leading space such as " 2" throws
			// NumberFormatException.
			String[] strings=nums.split(",");
			ArrayList<Integer> integers=new ArrayList<Integer>();
			for (String string : strings) {
				if(!string.trim().equals("")){
					integers.add(Integer.parseInt(string));
				}
			}
			return integers;
		}
		
		public static ArrayList<Integer> toArrayList2(String nums){
			// Works like toArrayList, except that null gives an empty list and the result is
			// sorted in ascending order.
			if(nums==null){
				return new ArrayList<Integer>();
			}
			else {
				String[] strings=nums.split(",");
				ArrayList<Integer> integers=new ArrayList<Integer>();
				for (String string : strings) {
					if(!string.trim().equals("")){
						integers.add(Integer.parseInt(string));
					}
				}
				Collections.sort(integers);
				return integers;
			}
		}	
		
		public static WaitDialog getWaitCustomDialog(Context context){
			// Shows the dialog before returning it, so the caller only has to dismiss it.
			WaitDialog.Builder customBuilder = new WaitDialog.Builder(context);
			customBuilder.setTitle("请等待！！")
					.setMessage("正在玩命加载中......");
			
			WaitDialog waitDialog=customBuilder.create();
			waitDialog.show();
			return waitDialog;
		}
		
		/**
		 * 判断哪些内容在里面
		 * @param str
		 * @param value
		 * @param strfg
		 * @return
		 */
		public static Boolean isIn(String str,int value,String strfg ){
			// strfg goes to String.split as a regular expression, so separators such as "|" or "."
			// must be escaped; entries are compared as exact strings, so " 3" does not match 3.
			String[] strings=str.split(strfg);
			for (String string : strings) {
				if(string.equals(String.valueOf(value))){
					return true;
				}
			}
			return false;
		}
		
		public static Boolean isIn(ArrayList<Integer> ids,int id){
			if(ids==null){
				return false;
			}
			for (int i : ids) {
				if(i==id){
					return true;
				}
			}
			return false;
		}
		
		
		public static String toString(ArrayList<Integer> id_arr){
			if(id_arr==null){
				return "";
			}
			else if (id_arr.size()==0) {
				return "";
			}
			else {
				String strings="";
				// Sorts the caller's list in place, then joins the values with a trailing comma,
				// so [3, 1] gives "1,3,"; null or empty gives "". This is the form isRight
				// compares against.
				Collections.sort(id_arr);
				for (int i : id_arr) {
					strings+=i+",";
				}
				return strings;
			}
		}
		
		/**
		 * A copy of the chosen answers, their lists included, for a thread that saves them:
		 * picks made after it is taken do not reach it.
		 */
		public static HashMap<Integer, ArrayList<Integer>> copyXuanxiang(HashMap<Integer, ArrayList<Integer>> xuanxiang){
			HashMap<Integer, ArrayList<Integer>> copy = new HashMap<Integer, ArrayList<Integer>>();
			// Copying each list as well as the map means the copy shares no list with the
			// original; a null list value makes the ArrayList constructor throw.
			for (Integer key : xuanxiang.keySet()) copy.put(key, new ArrayList<Integer>(xuanxiang.get(key)));
			return copy;
		}

		public static String toString2(ArrayList<Integer> id_arr){
			if(id_arr==null){
				return "-1";
			}
			else if (id_arr.size()==0) {
				return "-1";
			}
			else {
				String strings="";
				// Sorts in place and joins without a trailing comma: --size reaches 0 only on the
				// last element, so [5, 2] gives "2,5". Null or empty gives "-1", the marker
				// isRight skips.
				Collections.sort(id_arr);
				int size=id_arr.size();
				for (int i : id_arr) {
					if(--size==0){
						strings+=i;
					}
					else{
						strings+=i+",";
					}
				}
				return strings;
			}
		}
		/**
		 * 获取注册码加密字符串
		 * @param context
		 * @return
		 */
		public static String getRegCode(Context context){
			// Encrypts the device id from getWeiyiCode; AppIsReged compares stored rows against
			// this value.
			return StringHelper.encrypt(context,Common.getWeiyiCode(context));
		}
		
		/**
		 * 获取锁定字符串
		 * @param context
		 * @return
		 */
		public static String getLockCode(Context context){
			return StringHelper.lockString(context, Common.getWeiyiCode(context));
		}
		
		/**
		 * 获取需要提交的试用版本注册码
		 * @param context
		 * @param weiyima
		 * @return
		 */
		public static String getTempRegCode(Context context,String weiyima){
			return StringHelper.encrypt(context,weiyima);
		}
		
		private static String getShebei(){
			// Fallback id: "AA" followed by the last digit of each build field's length, twelve
			// digits in all with BOARD counted twice; a BOARD of 12 characters adds "2". Devices
			// whose fields have the same lengths get the same code.
			String code="AA";
			code+=Build.BOARD.length() % 10;
			code+=Build.BOARD.length() % 10;
			code+=Build.CPU_ABI.length() % 10;
			code+=Build.DEVICE.length() % 10;
			code+=Build.DISPLAY.length() % 10;
			code+=Build.HOST.length() % 10;
			code+=Build.ID.length() % 10;
			code+=Build.MANUFACTURER.length() % 10;
			code+=Build.PRODUCT.length() % 10;
			code+=Build.TAGS.length() % 10;
			code+=Build.TYPE.length() % 10;
			code+=Build.USER.length() % 10;
			
			return code;
		}
		
		/**
		 * 获取IMEI
		 * 这个软件有一部分手机是不单单支持手机打电话的，需要另外的处理方式，比如pad、pc、手机等，识别手机
		 * 因此需要另外用一种方式去处理不是电话的设备
		 * @param context
		 * @return
		 */
		public static String getWeiyiCode(Context context) {
			UuidFactory uuid=new UuidFactory(context);
			String weiyima=null;
			Utils utils=new Utils(context);
			// Phones use the IMEI and fall back to getShebei when it is null or blank; other
			// devices use the UUID from UuidFactory.
			if(utils.isPhoneDevice()){
				weiyima = utils.getIMEI();
				if(weiyima==null || weiyima.trim().equals("")){
					weiyima=getShebei();
				}
			}
			else{
				weiyima= uuid.getDeviceUuid().toString();
			}

			
			// An id that begins with nine zeros is also replaced by getShebei.
			if(weiyima.startsWith("000000000")){
				weiyima =getShebei();
			}
			
			return weiyima;
		}
		
		
		/**
		 * 判断软件是否已注册
		 * @param context
		 * @return
		 */
		public static Boolean AppIsReged(Context context){
			// The app counts as registered when any stored row's encoded string equals getRegCode
			// for this device; a null list means not registered.
			List<LocalRegInfo> mList=localRegInfoDb.getModelList(context);
			if(mList==null)
			{
				return false;
			}
			else{
				String reged_info=getRegCode(context);
				for (LocalRegInfo m : mList) {
					if(reged_info.equals(m.getEncode_string_info())){
						return true;
					}
				}
				return false;
			}
		}

		/**
		 * 删除以前的数据库
		 */
		public static void deleteOldDatabase1(){
			// Deletes the DB_NAME file inside each direct subdirectory of the database directory
			// and leaves files at the top level alone; a missing directory makes listFiles return
			// null, and the method then does nothing.
			String dbpath=DBConfig.getDB_DIR();			
			File uFile = new File(dbpath);
			File[] files=uFile.listFiles();
			if(files==null){
				return;
			}
			
			for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()){
					String _pathString=files[i].getPath()+"/"+DBConfig.DB_NAME;
					File _file=new File(_pathString);
					if(_file.exists()){
						_file.delete();
					}
				}
			}
		}
		
		/**
		 * 检测数据库文件是否存在 如果不存在则复制一份过去
		 * @param context
		 */
		public static void initDatabase(Context context){
			AppSharedPre sharedPre = new AppSharedPre(context);
			// db_info records which bundled database was last copied. When it differs from
			// AppConfig.db_info (also on first run, when it reads as ""), the first database is
			// overwritten. The new value is saved only after the overwrite, so a copy that throws
			// is tried again on the next call.
			String db_info = sharedPre.getString("db_info");
			
			String app_db_info = String.valueOf(AppConfig.db_info);
			
			try {
				AssetsInit assetsInit = new AssetsInit(context);
				AssetsInit2 assetsInit2 = new AssetsInit2(context);
				AssetsInit3 assetsInit3=new AssetsInit3(context);
				
				if (app_db_info.equals(db_info)) {
					assetsInit.createDataBase();
				} else {
					assetsInit.createDataBaseOverride();
					sharedPre.setString("db_info", app_db_info);
				}
				assetsInit2.createDataBase();
				
				assetsInit3.createDataBase();
				
				//若用户有历史数据  就直接导入，先引用以前的数据库
				for (int i = DBConfig2.DB_VERSION - 1; i > 0; i--) {
					String old_db_dir=DBConfig2.getDB_DIR()+i+"/";
					if(new File(old_db_dir).exists() && new File(old_db_dir+DBConfig2.DB_NAME).exists()){
						importDB2Data(context, old_db_dir, i);
						break;
					}
				}
			} catch (IOException e) {
				// An IOException from any copy skips the remaining steps and is shown only as a
				// toast.
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		private static void importDB2Data(Context context,String old_db_dir,int version){
			// Points DbUtils at the old directory, name and version and creates an instance for
			// it; the returned DbUtils is not kept.
			DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
			daoConfig.setDbDir(old_db_dir);
			daoConfig.setDbName(DBConfig2.DB_NAME);
			daoConfig.setDbVersion(version);
			DbUtils.create(daoConfig);
		}
		
		
		/**
		 * 随机获取不重复整数
		 * 注意：看到这里可以知道 strlist的值 必须是个无重复的内容
		 * @param strlist
		 * @param num 
		 * @return
		 */
		public static List<Integer> RandomList(List<Integer> strlist,int num){
			// Picks num distinct positions without replacement: intnum marks used positions with
			// -1, pick is a random rank among the tmpnum unused ones, and the inner loop finds the
			// unused slot with that rank. For example, with size 4 a first pick of 2 takes index
			// 2, and the next pick ranks over indexes 0, 1 and 3. num must not exceed
			// strlist.size().
			int[] strnums=new int[num];
			int[] intnum=new int[strlist.size()];
			int tmpnum=strlist.size();
			
			for (int i = 0; i < num; i++) {
				int pick=(int) (Math.random()*tmpnum);
				int k=-1;
				for (int j = 0; j < intnum.length; j++) {
					if(intnum[j]!=-1){
						k++;
						
						if(k==pick){
							intnum[j]=-1;
							strnums[i]=j;
						}
					}
				}
				tmpnum--;
			}

			List<Integer> result=new ArrayList<Integer>();
			for (int i = 0; i < num; i++) {
				result.add(strlist.get(strnums[i]));
			}
			return result;
		}
		
		public static String getLockString(Context context){
			// Gives the same result as getLockCode.
			return StringHelper.lockString(context, getWeiyiCode(context));
		}

		/**
		 * 判断软件是否锁定
		 * @param context
		 * @return
		 */
		public static Boolean AppisLock(Context context){
			// The app counts as locked when any stored row's weiyicode equals the raw device id,
			// not its lockString form; a null list means not locked.
			List<Lockinfo> mList=lockinfoDb.getModelList(context);
			if(mList==null)
			{
				return false;
			}
			else{
				String lock_string=getWeiyiCode(context);
				for (Lockinfo m : mList) {
					if(m.getWeiyicode().equals(lock_string)){
						return true;
					}
				}
				return false;
			}
		}

		public static void create_laji(String str){
			// Creates the directory if needed, then replaces any AppConfig.db_name file in it with
			// a new empty file; a failed create is only printed.
			File file = new File(str);           
	         //判断文件是否存在 
	        if (!file.exists()) 
	        { 
	         //生成文件  
	           file.mkdirs();
	        }   
	        
	        File _file = new File(str+"/"+AppConfig.db_name);
	        if(_file.exists()){
	        	_file.delete();
	        }
	        
	        try {
				_file.createNewFile();
	        } catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * 为以前的各个版本目录生成空的数据库文件
		 */
		public static void create_laji_datas(){
			
			// Covers versions 1 through AppConfig.db_version - 1, each in DB_DIR followed directly
			// by the number, so version 2 goes to DB_DIR + "2".
			for (int i = 1; i < AppConfig.db_version; i++) {
				String str = DBConfig.getDB_DIR()  +String.valueOf(i);
				create_laji(str);
			}
		}
		
		 /**
		   * 把原来的HashMap中为null元素移除
		   */
		  public static HashMap<Integer, String> HashMapRemoveNullOfString(
				  HashMap<Integer, String> mMapString) {
			  // Re-keys the non-null values found under keys 0..size to consecutive keys starting
			  // at 0, keeping their order; negative keys and keys above size are dropped. For
			  // example {0:a, 2:b} has size 2, so keys 0, 1 and 2 are checked and the result is
			  // {0:a, 1:b}.
			  int j = 0;
			  HashMap<Integer, String> retMap = new HashMap<Integer, String>();
			  for (int i = 0; i <= mMapString.size(); i++) {
				  if (null != mMapString.get(i)) {
					  retMap.put(j, mMapString.get(i));
					  j++;
				  }
			  }
			  return retMap;
		  }
		  
		  
		  
			  /**
			   * 把原来的HashMap中为null元素移除
			   */
			  public static HashMap<Integer, Integer> HashMapRemoveNullOfInteger(
					  HashMap<Integer, Integer> mMapString) {
				  // Does the same re-keying as HashMapRemoveNullOfString, for Integer values.
				  int j = 0;
				  HashMap<Integer, Integer> retMap = new HashMap<Integer, Integer>();
				  for (int i = 0; i <= mMapString.size(); i++) {
					  if (null != mMapString.get(i)) {
						  retMap.put(j, mMapString.get(i));
						  j++;
					  }
				  }
				  return retMap;
			  }
		  
			  /**
			   * 把原来的HashMap中为null元素移除
			   */
			  public static HashMap<Integer, ArrayList<Integer>> HashMapRemoveNullOfArrayList(
					  HashMap<Integer, ArrayList<Integer>> mMapString) {
				  // Does the same re-keying as HashMapRemoveNullOfString; the lists themselves are
				  // put into the new map, not copied, so both maps share them.
				  int j = 0;
				  HashMap<Integer, ArrayList<Integer>> retMap = new HashMap<Integer, ArrayList<Integer>>();
				  for (int i = 0; i <= mMapString.size(); i++) {
					  if (null != mMapString.get(i)) {
						  retMap.put(j, mMapString.get(i));
						  j++;
					  }
				  }
				  return retMap;
			  }
			  
			  
         public static boolean copyAssetsSingleFileOverride(Context context,String outpath, String filename) {  
        	 // Overwrites outpath/filename with the asset of the same name, creating the directory
        	 // first; it returns false if the directory cannot be made or the copy throws.
        	 // Try-with-resources closes both streams either way.
        	 File file = new File(outpath);  
             if (!file.exists()) {  
                 if (!file.mkdirs()) {  
                     Log.e("--Method--", "cannot create directory.");  
                     return false;  
                 }  
             }  
             // 以filepath为文件路径创建file  
             File file_path = new File(file, filename);  
             // 获得assets文件的inputstream和file的outstream，出错时也会关闭  
             try (InputStream in_s = context.getAssets().open(filename);  
                     FileOutputStream out_s = new FileOutputStream(file_path)) {  
                 // copy文件  
                 byte[] buffer = new byte[1024];  
                 int byteCount = 0;  
                 // Copies in chunks of 1024 bytes until read returns -1 at the end of the asset.
                 while ((byteCount = in_s.read(buffer)) != -1) {  
                     out_s.write(buffer, 0, byteCount);  
                 }  
                 out_s.flush();  
             } catch (IOException e) {  
                 e.printStackTrace();  
                 return false;  
             }  
             return true;  
         }  
         
         
         /** 
          * 拷贝文件 
          * @param context 
          * @param outpath 
          * @param filename 
          * @return 
          */  
         public static boolean copyAssetsSingleFile(Context context,String outpath, String filename) { 
        	 // Returns true at once if outpath + filename already exists, so an existing copy is
        	 // never replaced. The two strings are joined directly here but written through new
        	 // File(file, filename), so outpath must end with a separator for this check to find
        	 // the written file.
        	 File file_=new File(outpath+filename);
        	 if(file_.exists()){
        		 return true;
        	 }
            
        	 
        	 File file = new File(outpath);  
             if (!file.exists()) {  
                 if (!file.mkdirs()) {  
                     Log.e("--Method--", "cannot create directory.");  
                     return false;  
                 }  
             }  
             // 以filepath为文件路径创建file  
             File file_path = new File(file, filename);  
             // 获得assets文件的inputstream和file的outstream，出错时也会关闭  
             try (InputStream in_s = context.getAssets().open(filename);  
                     FileOutputStream out_s = new FileOutputStream(file_path)) {  
                 // copy文件  
                 byte[] buffer = new byte[1024];  
                 int byteCount = 0;  
                 while ((byteCount = in_s.read(buffer)) != -1) {  
                     out_s.write(buffer, 0, byteCount);  
                 }  
                 out_s.flush();  
             } catch (IOException e) {  
                 e.printStackTrace();  
                 return false;  
             }  
             return true;  
         }  
         
         //初始化第一个数据库
         public static void initDatabaseDB1(Context context){
        	 copyAssetsSingleFile(context,DBConfig.getDB_PATH(), DBConfig.DB_NAME);
         }

         public static boolean initDatabaseDB1Override(Context context){
        	 // The boolean lets initDatabase2 save db_info only when the overwrite succeeded.
        	 return copyAssetsSingleFileOverride(context,DBConfig.getDB_PATH(), DBConfig.DB_NAME);
         }
         
         //初始化第2个数据库
         public static void initDatabaseDB2(Context context){
        	 copyAssetsSingleFile(context, DBConfig2.getDB_PATH(), DBConfig2.DB_NAME);
         }
         
         //初始化第3个数据库
         //没有初始化第3个数据库，由AssetsInit3完全处理
         public static void initDatabaseDB3(Context context){
         }
         
         //初始化所有数据表
         public static void initDatabase2(Context context){
        	 AppSharedPre sharedPre = new AppSharedPre(context);
 			// Follows the same flow as initDatabase, but through the copyAssetsSingleFile helpers.
 			// db_info is saved only when the overwrite returns true, so a failed copy is tried
 			// again on a later call. Any Exception stops the remaining steps and is shown as a
 			// toast.
 			String db_info = sharedPre.getString("db_info");
 			
 			String app_db_info = String.valueOf(AppConfig.db_info);
 			
 			try {

 				if (app_db_info.equals(db_info)) {
 					initDatabaseDB1(context); 
 				} else if (initDatabaseDB1Override(context)) {
 					sharedPre.setString("db_info", app_db_info);
 				}
 				initDatabaseDB2(context);
 				initDatabaseDB3(context);
 				//若用户有历史数据  就直接导入，先引用以前的数据库
 				for (int i = DBConfig2.DB_VERSION - 1; i > 0; i--) {
 					String old_db_dir=DBConfig2.getDB_DIR()+i+"/";
 					if(new File(old_db_dir).exists() && new File(old_db_dir+DBConfig2.DB_NAME).exists()){
 						importDB2Data(context, old_db_dir, i);
 						break;
 					}
 				}
 			} catch (Exception e) {
 				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
 			}
         }
         
        public static String getABCDE(int id)
 		{
 			// Maps 1..15 to A..O; 0, negative numbers and anything above 15 give an empty string,
 			// so for those ids the list overload adds just ",".
 			if(id==1){return "A";}
 			else if (id==2) {return "B";}
 			else if (id==3) {return "C";}
 			else if (id==4) {return "D";}
 			else if (id==5) {return "E";}
 			else if (id==6) {return "F";}
 			else if (id==7) {return "G";}
 			else if (id==8) {return "H";}
 			else if (id==9) {return "I";}
 			else if (id==10) {return "J";}
 			else if (id==11) {return "K";}
 			else if (id==12) {return "L";}
 			else if (id==13) {return "M";}
 			else if (id==14) {return "N";}
 			else if (id==15) {return "O";}
 			else {
 				return "";
 			}

 		}
}

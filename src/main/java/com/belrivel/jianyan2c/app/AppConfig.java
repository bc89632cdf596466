/*
 * Collects app-wide constants: exam and storage identifiers, names and versions of the main and
 * two local database files, display settings, tag strings for each question source with their
 * marked, wrong-answer and per-question variants, and remote endpoints for registration checks,
 * upgrades and comment pages. Every field is public static and not final, so any code can reassign
 * it at runtime. Fields built from other fields take their values once, during class
 * initialization.
 */
package com.belrivel.jianyan2c.app;

public class AppConfig {

	/**
	 * A boxed Boolean that starts false, so reading it can auto-unbox.
	 */
	public static Boolean data_encode_status = false;
	public static int MaxRandN = 5;// 随机模式 最多取n题
	public static int MaxSearchN = 20;// 搜索模式每页显示的最大条数

	public static String exam_level = "jianyan2c";// 题库类型标识符

	/**
	 * Holds the same text as exam_level but is a separate field, so changing one leaves the other
	 * as it was.
	 */
	public static String pre = "jianyan2c";// 本机存储前缀
	public static String packname = "com.belrivel.jianyan2c";// 包名
	public static String db_name = "jianyan2c.db"; // 数据库文件名称
	/**
	 * The main database and each of the two local databases carry their own version number, so
	 * each can be raised on its own.
	 */
	public static int db_version = 1;// 数据库版本号
	public static int db_info = 57;
	public static String db_local = "jianyan2c_local.db"; // 本地数据库文件名称
	public static int db_local_version = 1;// 本地数据库版本号

	public static String db_local_3 = "jianyan2c_local_3.db"; // 第二个本地数据库文件名称
	public static int db_local_version_3 = 1;// 本地数据库版本号

	public static int Font_SIZE = 18; // 正文显示字体的大小
	public static String DuoXuangTag = "A4";// 多选题的标志字符串

	public static String lock_key = "jianyan2c.key";// 锁定校验码

	/**
	 * Each source type has a base tag, and its marked and wrong-answer tags add a suffix; tiku
	 * gives tikumark and tikuerror.
	 */
	public static String ZhentiTag = "zhenti"; // 真题类型的 标志
	public static String TikuTag = "tiku"; // 题库类型的 标志
	public static String MoniTag = "moni"; // 模拟类型的 标志

	public static String TikuMarkTag = "tikumark"; // 题库类型 做过标记的
	public static String ZhentiMarkTag = "zhentimark"; // 真题类型 做过标记的
	public static String MoniMarkTag = "monimark"; // 模拟类型 做过标记的

	public static String TikuErrorTag = "tikuerror"; // 题库类型 做错的
	public static String ZhentiErrorTag = "zhentierror"; // 真题类型 做错的
	public static String MoniErrorTag = "monierror"; // 模拟类型 做错的

	/**
	 * Only the real-exam and mock types have a per-question tag; the bank type has none.
	 */
	public static String ZhentiPagerTag = "zhentipager"; // 真题类型 逐题
	public static String MoniPagerTag = "monipager"; // 模拟类型 逐题

	/**
	 * Tags for history records of the random-practice mode and the tree-bank detail mode.
	 */
	public static String HisRandNTag = "HisRandN";// 历史随机练习模式
	public static String HisTreetikuDetailTag = "HisTreetikuDetail";// 历史树形题库模式

	/*************************** 用户相关 url 那里 start ********************************/
	public static String  pre_search_limit_n = "tb_reg_info_encode_string_info_search";

	/**
	 * mySite and upgrade_web_root hold the same root as two fields, so editing one does not update
	 * the other.
	 */
	public static String mySite = "http://www.quizsite.example/";// 本app所属网站根域名地址
	public static String checking_app_islock_url = "http://www.quizsite.example/api.php/Index/check_android_weiyima_locked";
	public static String app_is_auto_reg_url = "http://www.quizsite.example/api.php/Index/user_check_auto_reg";
	public static String msg_and_saveoraddusinginfo = "http://www.quizsite.example/api.php/Index/get_android_usinginfo_callback_msg_and_saveoraddusinginfo";


	/*************************** 用户相关 url 那里 end ********************************/

	/************************* 更新应用相关  start **********************************/
	public static String upgrade_web_root = "http://www.quizsite.example/"; // 更新使用的root_url

	public static String upgrade_version_url = "http://www.quizsite.example/upgradeapp/jianyan2c/versioninfo.php";
	public static String upgrade_apk_url = "http://www.quizsite.example/upgradeapp/jianyan2c/jianyan2c_upgrade.apk";

	/**
	 * Matches the last path segment of upgrade_apk_url, so the downloaded file keeps the server's
	 * name.
	 */
	public static String upgrade_apk_name = "jianyan2c_upgrade.apk";// 存于手机本地下载的文件名字

	/************************* 更新应用相关  end**********************************/

	public static String siteUrl = "http://www.quizplus.example/";

	/**
	 * Joined to siteUrl during class initialization; assigning siteUrl later does not change this
	 * value.
	 */
	public static String urlTongguanComment = AppConfig.siteUrl
			+ "index.php/Home/Tiku/display_alltimu_comment_android";// 题目评论页面
	/**
	 * Built the same way and at the same time as urlTongguanComment.
	 */
	public static String urlDongtaiComment = AppConfig.siteUrl
			+ "index.php/Home/Tiku/dongtai_android";// 动态页面


	//口碑瀑布流数据
	public static String myAppsKoubeiwaterfall ="http://www.quizsite.example/index.php/Home/Index/koubeijianyan";
	//app下载点列表
	public static String myAppsDownloads = "http://www.quizsite.example/index.php/Home/Index/downloads";

}

-- 本地数据库 jianyan2c_local.db 的源文件（构建时：sqlite3 target/assets/jianyan2c_local.db < src/main/sql/jianyan2c_local.sql）。
-- 启动时 Common.initDatabaseDB2 把它从 assets 拷到 DBConfig2 的目录；这里只有空表，不含记录。
-- 表为 db/ 下各类通过 DBBase.configXutils2 读写的实体；列名即实体字段名（int 为 INTEGER，String 为 TEXT），
-- 与 xUtils 替代品（stubs/xutils 的 TableUtils）建表的语句相同。

BEGIN TRANSACTION;

-- 模拟试卷错题（LocalMonipagerError）
CREATE TABLE IF NOT EXISTS tb_monipager_error (id INTEGER PRIMARY KEY AUTOINCREMENT, monipageritem_id INTEGER, error_count INTEGER, right_count INTEGER);
-- 模拟试卷标记（LocalMonipagerTag）
CREATE TABLE IF NOT EXISTS tb_monipager_tag (id INTEGER PRIMARY KEY AUTOINCREMENT, monipageritem_id INTEGER);
-- 我的笔记（LocalMynote）
CREATE TABLE IF NOT EXISTS tb_mynote (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, topic_id INTEGER);
-- 注册信息（LocalRegInfo）
CREATE TABLE IF NOT EXISTS tb_reg_info (id INTEGER PRIMARY KEY AUTOINCREMENT, encode_string_info TEXT);
-- 题库标记（LocalTikuTag）
CREATE TABLE IF NOT EXISTS tb_tiku_tag (id INTEGER PRIMARY KEY AUTOINCREMENT, t_id INTEGER);
-- 题库做题记录与错题（LocalUserTest）
CREATE TABLE IF NOT EXISTS tb_user_test (id INTEGER PRIMARY KEY AUTOINCREMENT, t_id INTEGER, error_count INTEGER, right_count INTEGER);
-- 真题试卷错题（LocalZhentipagerError）
CREATE TABLE IF NOT EXISTS tb_zhentipager_error (id INTEGER PRIMARY KEY AUTOINCREMENT, zhentipageritem_id INTEGER, error_count INTEGER, right_count INTEGER);
-- 真题试卷标记（LocalZhentipagerTag）
CREATE TABLE IF NOT EXISTS tb_zhentipager_tag (id INTEGER PRIMARY KEY AUTOINCREMENT, zhentipageritems_id INTEGER);

COMMIT;

-- 内容数据库 jianyan2c.db 的源文件（构建时：sqlite3 target/assets/jianyan2c.db < src/main/sql/jianyan2c.sql）。
-- 只含 db/ 下各类通过 DBBase.configXutils 读取的表；列名即实体字段名（int 为 INTEGER，String 为 TEXT）。
-- 本地记录表（标记、错题、笔记、注册、做题记录）在 jianyan2c_local.sql 里；锁定表 tb_lockinfo 由 xUtils 替代品按需创建。
-- 约定：题干 timu / t_content 含选项文字（每行一个 A. B. ...），n_xuanxiang 为选项个数；
--   tixing_tag 'A1' 为单选题，'A4'（AppConfig.DuoXuangTag）为多选题；
--   biaozhunxuanxiang：单选为选项序号（'3' 即 C），多选为升序序号各带逗号（'1,3,' 即 A、C）；
--   encoded=0 明文（AppConfig.data_encode_status=false）；is_html=1 的题干为 HTML（仅题库 id 18）。

BEGIN TRANSACTION;

-- 题库分类（章节题库）：display 为排序值
CREATE TABLE tb_topic (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display INTEGER);
INSERT INTO tb_topic (id, name, display) VALUES (1, '临床血液学检验', 1);
INSERT INTO tb_topic (id, name, display) VALUES (2, '临床化学检验', 2);
INSERT INTO tb_topic (id, name, display) VALUES (3, '临床微生物学检验', 3);
INSERT INTO tb_topic (id, name, display) VALUES (4, '临床免疫学检验', 4);
INSERT INTO tb_topic (id, name, display) VALUES (5, '临床检验基础（尿液、体液、寄生虫、质控）', 5);

-- 章节题库：display=1 显示
CREATE TABLE tb_tiku (id INTEGER PRIMARY KEY AUTOINCREMENT, timu TEXT, biaozhunxuanxiang TEXT, jiexi TEXT, topic_id INTEGER,
  display INTEGER, encoded INTEGER, n_xuanxiang INTEGER, is_html INTEGER, tixing_tag TEXT);
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (1, 1, 1, 'A1', 5, '3', 0, 0,
'正常成人红细胞的平均寿命约为
A. 60天
B. 90天
C. 120天
D. 150天
E. 180天',
'红细胞在外周血中平均存活约120天，衰老后主要在脾脏被破坏。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (2, 1, 1, 'A1', 5, '2', 0, 0,
'网织红细胞计数时，WHO推荐使用的活体染色染料是
A. 瑞氏染料
B. 新亚甲蓝
C. 吉姆萨染料
D. 苏丹黑B
E. 普鲁士蓝',
'网织红细胞须用活体染色，WHO推荐新亚甲蓝，也可用煌焦油蓝。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (3, 1, 1, 'A1', 5, '3', 0, 0,
'缺铁性贫血患者外周血红细胞的典型形态是
A. 大细胞正色素性
B. 正细胞正色素性
C. 小细胞低色素性
D. 大细胞高色素性
E. 球形红细胞增多',
'缺铁使血红蛋白合成不足，红细胞体积变小、中央淡染区扩大，呈小细胞低色素性。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (4, 1, 1, 'A1', 5, '2', 0, 0,
'下列疾病中，成熟中性粒细胞胞质内的碱性磷酸酶（NAP）积分明显降低的是
A. 类白血病反应
B. 慢性粒细胞白血病
C. 再生障碍性贫血
D. 真性红细胞增多症
E. 急性细菌感染',
'慢性粒细胞白血病NAP积分明显降低，常可降至0；类白血病反应、再障、细菌感染时NAP积分增高。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (5, 1, 1, 'A1', 5, '2', 0, 0,
'成人血小板计数的参考区间（WS/T 405）是
A. (50～100)×10^9/L
B. (125～350)×10^9/L
C. (350～500)×10^9/L
D. (500～800)×10^9/L
E. (10～50)×10^9/L',
'我国成人血小板计数参考区间为(125～350)×10^9/L。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (6, 1, 1, 'A4', 5, '1,3,5,', 0, 0,
'可使红细胞沉降率（血沉）加快的因素有
A. 血浆纤维蛋白原增高
B. 球形红细胞增多
C. 血浆球蛋白增高
D. 红细胞数量明显增多
E. 血浆胆固醇增高',
'纤维蛋白原、球蛋白、胆固醇增高促进红细胞缗钱状聚集，使血沉加快；球形红细胞不易聚集、红细胞增多均使血沉减慢。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (7, 1, 1, 'A1', 5, '4', 0, 0,
'EDTA-K2作为抗凝剂的作用机制是
A. 抑制凝血酶的活性
B. 增强抗凝血酶的作用
C. 沉淀纤维蛋白原
D. 与血液中钙离子形成螯合物
E. 激活纤溶系统',
'EDTA盐与钙离子结合成螯合物，使钙离子失去凝血作用；肝素才是通过增强抗凝血酶发挥作用。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (8, 1, 1, 'A1', 5, '2', 0, 0,
'瑞氏染色时，若缓冲液pH偏碱，血涂片整体颜色会
A. 偏红
B. 偏蓝
C. 不变
D. 偏黄
E. 偏绿',
'pH偏碱时细胞带负电荷增多，易与亚甲蓝结合，染色偏蓝；pH偏酸则偏红。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (9, 1, 1, 'A4', 5, '1,3,4,5,', 0, 0,
'属于维生素K依赖性凝血因子的有
A. 因子Ⅱ
B. 因子Ⅴ
C. 因子Ⅶ
D. 因子Ⅸ
E. 因子Ⅹ',
'维生素K依赖性凝血因子为Ⅱ、Ⅶ、Ⅸ、Ⅹ。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (10, 2, 1, 'A1', 5, '2', 0, 0,
'空腹血浆葡萄糖诊断糖尿病的切点是
A. ≥6.1mmol/L
B. ≥7.0mmol/L
C. ≥7.8mmol/L
D. ≥11.1mmol/L
E. ≥5.6mmol/L',
'空腹血糖≥7.0mmol/L可作为糖尿病诊断标准之一。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (11, 2, 1, 'A1', 5, '3', 0, 0,
'能反映患者近2～3个月平均血糖水平的指标是
A. 空腹血糖
B. 糖化血清蛋白
C. 糖化血红蛋白
D. 餐后2小时血糖
E. C肽',
'红细胞寿命约120天，糖化血红蛋白反映近2～3个月平均血糖；糖化血清蛋白反映近2～3周。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (12, 2, 1, 'A1', 5, '4', 0, 0,
'具有抗动脉粥样硬化作用的脂蛋白是
A. 乳糜微粒（CM）
B. 极低密度脂蛋白（VLDL）
C. 低密度脂蛋白（LDL）
D. 高密度脂蛋白（HDL）
E. 脂蛋白(a)',
'HDL参与胆固醇逆向转运，将外周胆固醇运回肝脏，具有抗动脉粥样硬化作用。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (13, 2, 1, 'A1', 5, '4', 0, 0,
'诊断急性心肌梗死特异性最高的心肌损伤标志物是
A. 肌酸激酶（CK）
B. 乳酸脱氢酶（LDH）
C. 天冬氨酸氨基转移酶（AST）
D. 心肌肌钙蛋白I（cTnI）
E. 肌红蛋白（Mb）',
'心肌肌钙蛋白为心肌特有，特异性最高；肌红蛋白出现最早但特异性差。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (14, 2, 1, 'A1', 5, '2', 0, 0,
'急性胰腺炎发病后血清中最早升高的酶是
A. 脂肪酶
B. 淀粉酶
C. 丙氨酸氨基转移酶
D. 碱性磷酸酶
E. γ-谷氨酰转移酶',
'血清淀粉酶在发病后2～12小时开始升高；脂肪酶升高稍晚但持续时间长、特异性高。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (15, 2, 1, 'A1', 5, '2', 0, 0,
'人体内丙氨酸氨基转移酶（ALT）含量最高的组织是
A. 心肌
B. 肝脏
C. 骨骼肌
D. 肾脏
E. 胰腺',
'ALT在肝细胞胞质中含量最高，是反映肝细胞损伤的敏感指标。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (16, 2, 1, 'A1', 5, '5', 0, 0,
'测定血清钾时，标本发生溶血会使结果
A. 偏低
B. 无影响
C. 先高后低
D. 无法判断
E. 偏高',
'红细胞内钾浓度约为血浆的20余倍，溶血使红细胞内钾释放，结果假性偏高。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (17, 2, 1, 'A4', 5, '1,2,3,5,', 0, 0,
'属于肾小球滤过功能检查的指标有
A. 血肌酐
B. 血尿素
C. 血清胱抑素C
D. 尿比重
E. 内生肌酐清除率',
'血肌酐、尿素、胱抑素C和内生肌酐清除率反映肾小球滤过功能；尿比重反映肾小管浓缩稀释功能。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (18, 2, 1, 'A1', 5, '3', 0, 1,
'血气分析结果：pH降低，HCO<sub>3</sub><sup>-</sup>原发性降低，PaCO<sub>2</sub>代偿性降低，提示<br/>A. 代谢性碱中毒<br/>B. 呼吸性酸中毒<br/>C. 代谢性酸中毒<br/>D. 呼吸性碱中毒<br/>E. 酸碱平衡正常',
'HCO3-原发性降低伴pH降低，为代谢性酸中毒。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (19, 3, 1, 'A1', 5, '1', 0, 0,
'革兰染色的正确步骤是
A. 结晶紫初染→碘液媒染→95%乙醇脱色→稀释复红复染
B. 碘液→结晶紫→95%乙醇→稀释复红
C. 结晶紫→95%乙醇→碘液→稀释复红
D. 稀释复红→碘液→95%乙醇→结晶紫
E. 结晶紫→稀释复红→碘液→95%乙醇',
'革兰染色顺序为初染、媒染、脱色、复染；阳性菌呈紫色，阴性菌呈红色。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (20, 3, 1, 'A1', 5, '2', 0, 0,
'血浆凝固酶试验阳性的细菌是
A. 表皮葡萄球菌
B. 金黄色葡萄球菌
C. 腐生葡萄球菌
D. 化脓性链球菌
E. 肺炎链球菌',
'凝固酶是鉴别金黄色葡萄球菌与凝固酶阴性葡萄球菌的重要指标。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (21, 3, 1, 'A1', 5, '2', 0, 0,
'分离霍乱弧菌常用的选择性培养基是
A. SS琼脂
B. TCBS琼脂
C. 麦康凯琼脂
D. 血琼脂
E. 巧克力琼脂',
'TCBS（硫代硫酸盐-枸橼酸盐-胆盐-蔗糖）琼脂上霍乱弧菌形成黄色菌落。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (22, 3, 1, 'A1', 5, '4', 0, 0,
'抗酸染色阳性的细菌是
A. 大肠埃希菌
B. 伤寒沙门菌
C. 白喉棒状杆菌
D. 结核分枝杆菌
E. 破伤风梭菌',
'分枝杆菌细胞壁含大量分枝菌酸，抗酸染色呈红色。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (23, 3, 1, 'A1', 5, '2', 0, 0,
'高压蒸汽灭菌法的常用条件是
A. 100℃，15分钟
B. 103.4kPa（121.3℃），15～20分钟
C. 160℃，2小时
D. 80℃，30分钟
E. 62℃，30分钟',
'高压蒸汽灭菌在103.4kPa下温度达121.3℃，维持15～20分钟可杀灭包括芽胞在内的所有微生物。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (24, 3, 1, 'A1', 5, '2', 0, 0,
'在血琼脂平板上菌落周围红细胞完全溶解、形成透明溶血环的是
A. 甲型溶血性链球菌
B. 乙型溶血性链球菌
C. 丙型链球菌
D. 肺炎链球菌
E. 表皮葡萄球菌',
'乙型（β）溶血为完全溶血，溶血环透明；甲型溶血为草绿色不完全溶血。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (25, 3, 1, 'A4', 5, '1,2,3,5,', 0, 0,
'肠杆菌科细菌的共同特征有
A. 革兰阴性杆菌
B. 氧化酶阴性
C. 发酵葡萄糖
D. 均能形成芽胞
E. 还原硝酸盐为亚硝酸盐',
'肠杆菌科细菌为革兰阴性杆菌，无芽胞，氧化酶阴性，发酵葡萄糖，还原硝酸盐。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (26, 3, 1, 'A1', 5, '2', 0, 0,
'检查脑脊液中新生隐球菌最常用的染色方法是
A. 革兰染色
B. 墨汁负染色
C. 抗酸染色
D. 瑞氏染色
E. 芽胞染色',
'墨汁负染色可见新生隐球菌周围透亮的宽厚荚膜。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (27, 3, 1, 'A1', 5, '2', 0, 0,
'K-B纸片扩散法药敏试验常规使用的培养基是
A. 血琼脂
B. M-H琼脂
C. SS琼脂
D. 麦康凯琼脂
E. 巧克力琼脂',
'CLSI规定K-B法使用水解酪蛋白（Mueller-Hinton）琼脂，厚度4mm。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (28, 4, 1, 'A1', 5, '3', 0, 0,
'正常人血清中含量最高的免疫球蛋白是
A. IgA
B. IgM
C. IgG
D. IgD
E. IgE',
'IgG约占血清免疫球蛋白总量的75%～80%。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (29, 4, 1, 'A1', 5, '3', 0, 0,
'分子量最大、感染后最早出现的免疫球蛋白是
A. IgG
B. IgA
C. IgM
D. IgD
E. IgE',
'IgM为五聚体，分子量最大，是初次免疫应答最早产生的抗体，可用于早期诊断。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (30, 4, 1, 'A1', 5, '4', 0, 0,
'Ⅰ型超敏反应中起主要作用的抗体是
A. IgG
B. IgM
C. IgA
D. IgE
E. IgD',
'IgE结合于肥大细胞和嗜碱性粒细胞表面，介导Ⅰ型超敏反应。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (31, 4, 1, 'A1', 5, '2', 0, 0,
'ELISA双抗体夹心法适用于检测
A. 小分子半抗原
B. 含两个以上抗原决定簇的大分子抗原
C. 特异性IgM抗体
D. 补体
E. 单价抗原',
'双抗体夹心法要求抗原至少有两个抗原决定簇，适用于大分子多价抗原的检测。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (32, 4, 1, 'A1', 5, '2', 0, 0,
'对原发性肝细胞癌诊断价值最大的血清肿瘤标志物是
A. CEA
B. AFP
C. CA125
D. PSA
E. CA15-3',
'甲胎蛋白（AFP）是原发性肝细胞癌最重要的血清标志物。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (33, 4, 1, 'A1', 5, '5', 0, 0,
'ABO正反定型：受检者红细胞与抗A血清凝集、与抗B血清不凝集；其血清与B型红细胞凝集、与A型红细胞不凝集，其血型为
A. B型
B. AB型
C. O型
D. 无法判定
E. A型',
'红细胞上有A抗原，血清中有抗B抗体，为A型。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (34, 4, 1, 'A4', 5, '1,2,4,5,', 0, 0,
'属于乙型肝炎病毒血清标志物“两对半”检测项目的有
A. HBsAg
B. 抗-HBs
C. HBcAg
D. HBeAg
E. 抗-HBc',
'“两对半”包括HBsAg、抗-HBs、HBeAg、抗-HBe和抗-HBc；HBcAg在血清中不易检出。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (35, 4, 1, 'A1', 5, '3', 0, 0,
'类风湿因子（RF）的本质是
A. 抗细胞核成分的抗体
B. 抗线粒体抗体
C. 抗变性IgG Fc段的自身抗体
D. 抗平滑肌抗体
E. 抗双链DNA抗体',
'RF是针对变性IgG Fc段的自身抗体，以IgM型为主。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (36, 4, 1, 'A1', 5, '1', 0, 0,
'补体经典激活途径的主要激活物是
A. 抗原抗体复合物（IgG或IgM）
B. 细菌脂多糖
C. 酵母多糖
D. 甘露糖残基
E. 凝聚的IgA',
'经典途径由IgG或IgM与抗原结合形成的免疫复合物结合C1q启动。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (37, 5, 1, 'A1', 5, '4', 0, 0,
'正常成人24小时尿量约为
A. 400～1000ml
B. 2500～3500ml
C. 100～400ml
D. 1000～2000ml
E. 3500～5000ml',
'成人24小时尿量超过2500ml为多尿，少于400ml为少尿，少于100ml为无尿。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (38, 5, 1, 'A1', 5, '2', 0, 0,
'尿液干化学试带法检测蛋白质最敏感的是
A. 球蛋白
B. 白蛋白
C. 本周蛋白
D. 黏蛋白
E. 血红蛋白',
'试带法基于pH指示剂蛋白误差原理，对白蛋白敏感，对球蛋白和本周蛋白不敏感。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (39, 5, 1, 'A1', 5, '5', 0, 0,
'尿沉渣中出现红细胞管型，最常见于
A. 急性肾盂肾炎
B. 膀胱炎
C. 前列腺炎
D. 尿道炎
E. 急性肾小球肾炎',
'红细胞管型提示肾单位内出血，常见于急性肾小球肾炎。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (40, 5, 1, 'A1', 5, '3', 0, 0,
'粪便中查到有卵盖的虫卵是
A. 蛔虫卵
B. 钩虫卵
C. 华支睾吸虫卵
D. 蛲虫卵
E. 鞭虫卵',
'华支睾吸虫卵形似芝麻，前端有卵盖，后端有小疣状突起。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (41, 5, 1, 'A1', 5, '3', 0, 0,
'疟原虫在人体内寄生的部位是
A. 白细胞
B. 淋巴细胞
C. 肝细胞和红细胞
D. 肌细胞
E. 神经细胞',
'疟原虫在人体先在肝细胞内发育（红细胞外期），再侵入红细胞内发育（红细胞内期）。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (42, 5, 1, 'A1', 5, '2', 0, 0,
'脑脊液静置12～24小时后表面形成纤细薄膜，常见于
A. 化脓性脑膜炎
B. 结核性脑膜炎
C. 病毒性脑膜炎
D. 蛛网膜下腔出血
E. 脑肿瘤',
'结核性脑膜炎脑脊液静置后可形成薄膜，涂片查抗酸杆菌阳性率较高。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (43, 5, 1, 'A1', 5, '2', 0, 0,
'室内质控Levey-Jennings图中，一个质控结果超出均值±3s，违背的Westgard规则是
A. 1-2s
B. 1-3s
C. 2-2s
D. R-4s
E. 10x',
'1-3s规则：一个质控结果超出均值±3s即判为失控，主要反映随机误差。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (44, 5, 1, 'A4', 5, '1,2,3,4,', 0, 0,
'Westgard多规则质控中，属于失控规则的有
A. 1-3s
B. 2-2s
C. R-4s
D. 4-1s
E. 1-2s',
'1-2s为警告规则，其余为失控规则。');
INSERT INTO tb_tiku (id, topic_id, display, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, timu, jiexi) VALUES (45, 5, 1, 'A1', 4, '2', 0, 0,
'李凡他（Rivalta）试验阳性常见于
A. 漏出液
B. 渗出液
C. 两者均可
D. 两者均不',
'李凡他试验检测浆膜黏蛋白，渗出液阳性，漏出液多为阴性。');

-- 树形题库分类：pid=0 为根；sort 为同级顺序
CREATE TABLE tb_category (id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, title TEXT, sort INTEGER);
INSERT INTO tb_category (id, pid, title, sort) VALUES (1, 0, '临床检验基础', 1);
INSERT INTO tb_category (id, pid, title, sort) VALUES (2, 0, '临床化学', 2);
INSERT INTO tb_category (id, pid, title, sort) VALUES (3, 0, '临床微生物学与免疫学', 3);
INSERT INTO tb_category (id, pid, title, sort) VALUES (4, 1, '血液一般检验', 1);
INSERT INTO tb_category (id, pid, title, sort) VALUES (5, 1, '尿液与体液检验', 2);
INSERT INTO tb_category (id, pid, title, sort) VALUES (6, 1, '寄生虫学检验', 3);
INSERT INTO tb_category (id, pid, title, sort) VALUES (7, 2, '糖与脂代谢', 1);
INSERT INTO tb_category (id, pid, title, sort) VALUES (8, 2, '酶学与器官功能', 2);
INSERT INTO tb_category (id, pid, title, sort) VALUES (9, 3, '细菌学检验', 1);
INSERT INTO tb_category (id, pid, title, sort) VALUES (10, 4, '红细胞检查', 1);
INSERT INTO tb_category (id, pid, title, sort) VALUES (11, 4, '白细胞、血小板与凝血检查', 2);
INSERT INTO tb_category (id, pid, title, sort) VALUES (12, 3, '免疫学检验', 2);
INSERT INTO tb_category (id, pid, title, sort) VALUES (13, 1, '实验室质量控制', 4);

-- 分类与题目的关联：叶子分类 cate_id 下的题库题目 t_id（t_from='tiku'）
CREATE TABLE tb_treetiku (id INTEGER PRIMARY KEY AUTOINCREMENT, t_from TEXT, t_id INTEGER, cate_id INTEGER);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (1, 'tiku', 1, 10);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (2, 'tiku', 2, 10);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (3, 'tiku', 3, 10);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (4, 'tiku', 6, 10);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (5, 'tiku', 4, 11);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (6, 'tiku', 5, 11);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (7, 'tiku', 7, 11);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (8, 'tiku', 8, 11);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (9, 'tiku', 9, 11);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (10, 'tiku', 37, 5);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (11, 'tiku', 38, 5);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (12, 'tiku', 39, 5);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (13, 'tiku', 42, 5);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (14, 'tiku', 45, 5);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (15, 'tiku', 40, 6);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (16, 'tiku', 41, 6);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (17, 'tiku', 43, 13);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (18, 'tiku', 44, 13);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (19, 'tiku', 10, 7);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (20, 'tiku', 11, 7);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (21, 'tiku', 12, 7);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (22, 'tiku', 13, 8);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (23, 'tiku', 14, 8);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (24, 'tiku', 15, 8);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (25, 'tiku', 16, 8);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (26, 'tiku', 17, 8);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (27, 'tiku', 19, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (28, 'tiku', 20, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (29, 'tiku', 21, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (30, 'tiku', 22, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (31, 'tiku', 24, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (32, 'tiku', 25, 9);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (33, 'tiku', 28, 12);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (34, 'tiku', 29, 12);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (35, 'tiku', 30, 12);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (36, 'tiku', 33, 12);
INSERT INTO tb_treetiku (id, t_from, t_id, cate_id) VALUES (37, 'tiku', 34, 12);

-- 往年真题试卷
CREATE TABLE tb_zhenti_pager (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pager TEXT);
INSERT INTO tb_zhenti_pager (id, title, pager) VALUES (1, '2016年临床医学检验技士考试（样题）·基础知识',
'本卷共12题（单选题11道，多选题1道），涵盖血液学、生物化学、微生物学、免疫学和寄生虫学基础知识。');
INSERT INTO tb_zhenti_pager (id, title, pager) VALUES (2, '2017年临床医学检验技士考试（样题）·相关专业知识',
'本卷共10题（单选题9道，多选题1道），侧重血液学、内分泌、细菌学与体液检查的相关专业知识。');
INSERT INTO tb_zhenti_pager (id, title, pager) VALUES (3, '2018年临床医学检验技士考试（样题）·专业知识',
'本卷共8题（单选题7道，多选题1道），考查血细胞计数、酶学测定、血气分析、细菌鉴定及尿液检查等专业知识。');
INSERT INTO tb_zhenti_pager (id, title, pager) VALUES (4, '2019年临床医学检验技士考试（样题）·专业实践能力',
'本卷共6题（单选题5道，多选题1道），考查标本采集、抗凝剂选择、血涂片观察与标本保存等实践能力。');
INSERT INTO tb_zhenti_pager (id, title, pager) VALUES (5, '2020年临床医学检验技士考试（样题）·基础知识（附图题）',
'本卷共4题（单选题3道，多选题1道），第1～2题为看图题，请打开本卷附图查看外周血涂片附图。');

-- 往年真题试卷的题目：t_num 为卷内题号 1..n
CREATE TABLE tb_zhenti_pager_items (id INTEGER PRIMARY KEY AUTOINCREMENT, pager_id INTEGER, biaozhunxuanxiang TEXT, tixing_tag TEXT,
  t_num INTEGER, t_content TEXT, t_jiexi TEXT, encoded INTEGER, n_xuanxiang INTEGER, is_html INTEGER, topic_id INTEGER);
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (1, 1, 1, 1, 'A1', 5, '3', 0, 0,
'正常成人外周血中数量最多的白细胞是
A. 淋巴细胞
B. 单核细胞
C. 中性粒细胞
D. 嗜酸性粒细胞
E. 嗜碱性粒细胞',
'中性粒细胞占白细胞总数的50%～70%，数量最多。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (2, 1, 2, 1, 'A1', 5, '2', 0, 0,
'红细胞内含量最多的蛋白质是
A. 白蛋白
B. 血红蛋白
C. 球蛋白
D. 纤维蛋白原
E. 肌红蛋白',
'血红蛋白约占红细胞干重的90%以上，负责运输氧和二氧化碳。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (3, 1, 3, 1, 'A1', 5, '1', 0, 0,
'正常成人血红蛋白的主要成分是
A. HbA
B. HbA2
C. HbF
D. HbS
E. HbH',
'成人HbA约占95%以上，HbA2占2%～3%，HbF小于2%。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (4, 1, 4, 1, 'A1', 5, '2', 0, 0,
'人体内储存铁的主要形式是
A. 血清铁
B. 铁蛋白和含铁血黄素
C. 转铁蛋白
D. 血红蛋白铁
E. 肌红蛋白铁',
'储存铁以铁蛋白和含铁血黄素形式存在于肝、脾和骨髓的单核-巨噬细胞中。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (5, 1, 5, 2, 'A1', 5, '4', 0, 0,
'血清胆红素主要来源于
A. 肌红蛋白的分解
B. 细胞色素的分解
C. 过氧化物酶的分解
D. 衰老红细胞中血红蛋白的分解
E. 过氧化氢酶的分解',
'约80%的胆红素来自衰老红细胞破坏释放的血红蛋白。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (6, 1, 6, 2, 'A1', 5, '2', 0, 0,
'无氧条件下糖酵解的终产物是
A. 丙酮酸
B. 乳酸
C. 乙酰CoA
D. 二氧化碳和水
E. 草酰乙酸',
'缺氧时丙酮酸在乳酸脱氢酶作用下还原为乳酸。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (7, 1, 7, 3, 'A1', 5, '5', 0, 0,
'下列不属于细菌特殊结构的是
A. 荚膜
B. 鞭毛
C. 菌毛
D. 芽胞
E. 细胞壁',
'细菌的特殊结构包括荚膜、鞭毛、菌毛和芽胞；细胞壁为基本结构。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (8, 1, 8, 4, 'A1', 5, '2', 0, 0,
'介导细胞免疫的主要细胞是
A. B淋巴细胞
B. T淋巴细胞
C. NK细胞
D. 巨噬细胞
E. 中性粒细胞',
'T淋巴细胞介导细胞免疫，B淋巴细胞介导体液免疫。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (9, 1, 9, 2, 'A1', 5, '2', 0, 0,
'醋酸纤维素薄膜电泳（pH8.6）时，血清蛋白中泳动最快的是
A. α1球蛋白
B. 白蛋白
C. α2球蛋白
D. β球蛋白
E. γ球蛋白',
'白蛋白分子量较小，在pH8.6缓冲液中带负电荷最多，泳动最快。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (10, 1, 10, 1, 'A4', 5, '1,2,3,', 0, 0,
'属于生理性抗凝物质的有
A. 抗凝血酶
B. 蛋白C
C. 组织因子途径抑制物
D. 纤维蛋白原
E. 凝血酶原',
'生理性抗凝物质主要有抗凝血酶、蛋白C系统和组织因子途径抑制物。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (11, 1, 11, 5, 'A1', 5, '5', 0, 0,
'尿液中的本周蛋白本质上是
A. 免疫球蛋白重链
B. 白蛋白
C. β2-微球蛋白
D. T-H蛋白
E. 游离的免疫球蛋白轻链',
'本周蛋白为游离免疫球蛋白轻链，多见于多发性骨髓瘤。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (12, 1, 12, 5, 'A1', 5, '2', 0, 0,
'似蚓蛔线虫（蛔虫）的感染阶段是
A. 受精蛔虫卵
B. 感染期虫卵（含幼虫的卵）
C. 未受精蛔虫卵
D. 丝状蚴
E. 囊蚴',
'受精卵在外界发育为含幼虫的感染期卵，经口感染人体。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (13, 2, 1, 1, 'A1', 5, '3', 0, 0,
'正常成人的造血主要发生在
A. 肝脏
B. 脾脏
C. 扁骨及长骨近心端的红骨髓
D. 淋巴结
E. 胸腺',
'出生后骨髓是主要造血器官，成人红骨髓主要分布于扁骨和长骨近心端。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (14, 2, 2, 1, 'A1', 5, '3', 0, 0,
'血友病A缺乏的凝血因子是
A. 因子Ⅸ
B. 因子Ⅺ
C. 因子Ⅷ
D. 因子Ⅻ
E. 因子Ⅶ',
'血友病A为因子Ⅷ缺乏，血友病B为因子Ⅸ缺乏。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (15, 2, 3, 1, 'A1', 5, '2', 0, 0,
'反映外源性凝血途径的筛查试验是
A. APTT
B. PT
C. TT
D. BT
E. CT',
'凝血酶原时间（PT）反映外源性凝血途径，APTT反映内源性凝血途径。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (16, 2, 4, 1, 'A1', 5, '1', 0, 0,
'溶血性贫血患者最常见的实验室表现是
A. 网织红细胞增高
B. 血清结合珠蛋白增高
C. 尿胆原减少
D. 红细胞寿命延长
E. 血清间接胆红素降低',
'红细胞破坏增多，骨髓代偿增生，网织红细胞增高；结合珠蛋白降低，间接胆红素和尿胆原增高。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (17, 2, 5, 2, 'A1', 5, '4', 0, 0,
'原发性甲状腺功能亢进症的典型实验室结果是
A. TSH升高，FT4升高
B. TSH升高，FT4降低
C. TSH和FT4均降低
D. TSH降低，FT4升高
E. TSH和FT4均正常',
'原发性甲亢时甲状腺激素增多，负反馈抑制垂体，TSH降低。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (18, 2, 6, 3, 'A1', 5, '2', 0, 0,
'伤寒患者发病第1周，阳性率最高的检查是
A. 粪便培养
B. 血培养
C. 尿培养
D. 肥达反应
E. 胆汁培养',
'第1周菌血症期血培养阳性率最高；第2～3周粪便、尿培养阳性率升高，肥达反应第2周后出现阳性。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (19, 2, 7, 2, 'A4', 5, '1,2,3,', 0, 0,
'可用于诊断急性心肌梗死的实验室指标有
A. 心肌肌钙蛋白T
B. 肌酸激酶同工酶CK-MB
C. 肌红蛋白
D. 淀粉酶
E. 碱性磷酸酶',
'cTnT、CK-MB和肌红蛋白均为心肌损伤标志物；淀粉酶、碱性磷酸酶与心肌损伤无关。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (20, 2, 8, 4, 'A1', 5, '5', 0, 0,
'抗核抗体（ANA）筛查最常用的方法是
A. ELISA
B. 免疫比浊法
C. 直接凝集试验
D. 沉淀反应
E. 间接免疫荧光法',
'间接免疫荧光法以HEp-2细胞为底物，是ANA筛查的经典方法，可观察荧光核型。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (21, 2, 9, 5, 'A1', 5, '3', 0, 0,
'正常精液排出后完全液化的时间一般在
A. 90分钟
B. 2小时
C. 60分钟内
D. 4小时
E. 24小时',
'正常精液射出后在60分钟内液化，超过60分钟不液化为异常。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (22, 2, 10, 5, 'A1', 5, '1', 0, 0,
'间日疟原虫寄生的红细胞的特点是
A. 胀大、色淡，可见薛氏小点
B. 大小正常，可见茂氏点
C. 皱缩、色深
D. 呈镰刀形
E. 无明显变化',
'间日疟原虫寄生的红细胞胀大、颜色变淡，常见鲜红色薛氏小点。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (23, 3, 1, 1, 'A1', 5, '4', 0, 0,
'改良牛鲍计数板每个大方格的面积是
A. 0.04mm²
B. 0.0025mm²
C. 9mm²
D. 1mm²
E. 0.1mm²',
'计数池划分为9个大方格，每个大方格面积1mm²，盖片后容积0.1mm³。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (24, 3, 2, 1, 'A1', 5, '2', 0, 0,
'显微镜法计数红细胞时，通常计数中央大方格内的
A. 四角4个中方格
B. 四角和中央共5个中方格
C. 全部25个中方格
D. 16个中方格
E. 9个中方格',
'红细胞计数取中央大方格内四角及中央5个中方格内的红细胞。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (25, 3, 3, 2, 'A1', 5, '2', 0, 0,
'测定酶活性浓度最好采用
A. 定时法（两点法）
B. 连续监测法（速率法）
C. 终点法
D. 比浊法
E. 电泳法',
'连续监测法在酶促反应线性期多点测定，结果准确，是酶活性测定的首选方法。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (26, 3, 4, 2, 'A1', 5, '2', 0, 0,
'血气分析标本的正确采集方法是
A. 静脉血，EDTA抗凝，暴露空气
B. 动脉血，肝素抗凝，隔绝空气
C. 末梢血，不抗凝
D. 静脉血，枸橼酸钠抗凝
E. 动脉血，草酸盐抗凝，开放放置',
'血气分析用肝素抗凝的动脉血，严格隔绝空气并及时送检。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (27, 3, 5, 3, 'A1', 5, '5', 0, 0,
'沙门菌在SS琼脂平板上的典型菌落为
A. 红色不透明
B. 粉红色黏液型
C. 黄色
D. 绿色带金属光泽
E. 无色半透明，部分菌株中心呈黑色',
'沙门菌不分解乳糖，菌落无色；产硫化氢的菌株菌落中心呈黑色。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (28, 3, 6, 4, 'A4', 4, '1,2,', 0, 0,
'提示乙型肝炎病毒复制活跃、传染性强的指标有
A. HBeAg阳性
B. HBV-DNA阳性
C. 抗-HBs阳性
D. 抗-HBe阳性',
'HBeAg和HBV-DNA阳性提示病毒复制活跃；抗-HBs为保护性抗体，抗-HBe阳性多提示复制减弱。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (29, 3, 7, 5, 'A1', 5, '3', 0, 0,
'尿葡萄糖干化学试带法的检测原理是
A. 班氏（Benedict）还原法
B. 己糖激酶法
C. 葡萄糖氧化酶-过氧化物酶法
D. 邻甲苯胺法
E. 偶氮反应法',
'试带法采用葡萄糖氧化酶-过氧化物酶法，特异性强，只与葡萄糖反应。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (30, 3, 8, 1, 'A1', 5, '1', 0, 0,
'急性淋巴细胞白血病原始细胞的过氧化物酶（POX）染色通常为
A. 阴性
B. 强阳性
C. 弱阳性至阳性
D. 部分细胞强阳性
E. 颗粒状阳性',
'原始淋巴细胞POX阳性率低于3%，通常为阴性，可与急性粒细胞白血病鉴别。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (31, 4, 1, 1, 'A1', 5, '4', 0, 0,
'全血细胞计数首选的抗凝剂是
A. 枸橼酸钠
B. 肝素
C. 草酸盐
D. EDTA-K2
E. 氟化钠',
'EDTA-K2对血细胞形态影响小，是ICSH推荐的血细胞计数用抗凝剂。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (32, 4, 2, 1, 'A1', 5, '2', 0, 0,
'凝血功能检查（PT、APTT）所用枸橼酸钠抗凝剂与血液的体积比是
A. 1:4
B. 1:9
C. 1:1
D. 1:19
E. 1:2',
'凝血检查用109mmol/L枸橼酸钠，与血液1:9混合；血沉为1:4。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (33, 4, 3, 2, 'A1', 5, '5', 0, 0,
'血糖标本不能及时测定时，为抑制糖酵解应加入
A. EDTA-K2
B. 肝素
C. 枸橼酸钠
D. 草酸钾
E. 氟化钠',
'氟化钠抑制烯醇化酶，阻止红细胞糖酵解，使血糖保持稳定。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (34, 4, 4, 1, 'A1', 5, '3', 0, 0,
'血涂片中红细胞呈缗钱状排列，最常见于
A. 缺铁性贫血
B. 遗传性球形红细胞增多症
C. 多发性骨髓瘤
D. 再生障碍性贫血
E. 地中海贫血',
'多发性骨髓瘤血浆球蛋白显著增高，使红细胞呈缗钱状聚集。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (35, 4, 5, 2, 'A4', 4, '1,2,3,', 0, 0,
'可导致血清钾假性升高的因素有
A. 标本溶血
B. 血小板明显增多
C. 止血带压迫过久并反复握拳
D. 采血后及时分离血清',
'溶血、血小板增多（凝血时释放钾）及采血时反复握拳均可使血钾假性升高；及时分离可避免误差。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (36, 4, 6, 5, 'A1', 4, '2', 0, 0,
'尿液标本不能在2小时内完成检查时，应
A. 室温放置
B. 置于2～8℃冷藏保存
C. 37℃保温
D. 冷冻保存',
'不能及时检查的尿液标本应冷藏保存，必要时加防腐剂。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (37, 5, 1, 1, 'A1', 5, '4', 0, 0,
'参见附图（瑞氏染色外周血涂片）：箭头所示细胞胞体圆形，核分3～5叶，胞质中有细小均匀的淡紫红色颗粒，该细胞是
A. 嗜酸性粒细胞
B. 嗜碱性粒细胞
C. 单核细胞
D. 中性分叶核粒细胞
E. 淋巴细胞',
'中性分叶核粒细胞核分2～5叶，胞质颗粒细小、均匀，呈淡紫红色。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (38, 5, 2, 1, 'A1', 5, '2', 0, 0,
'参见附图：多数红细胞体积偏小、中央淡染区明显扩大，提示
A. 高色素性红细胞
B. 低色素性红细胞
C. 球形红细胞
D. 靶形红细胞
E. 镰形红细胞',
'中央淡染区扩大为低色素性，见于缺铁性贫血等。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (39, 5, 3, 1, 'A1', 5, '5', 0, 0,
'瑞氏染色后，嗜酸性粒细胞胞质颗粒的颜色是
A. 紫黑色
B. 淡紫红色
C. 天蓝色
D. 无色
E. 橘红色',
'嗜酸性颗粒粗大、均匀，染成橘红色；嗜碱性颗粒呈紫黑色。');
INSERT INTO tb_zhenti_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (40, 5, 4, 1, 'A4', 5, '1,2,3,5,', 0, 0,
'一张良好的外周血涂片应具备的条件有
A. 厚薄适宜
B. 头、体、尾分明
C. 两侧留有空隙
D. 血膜涂满整张玻片
E. 血膜边缘整齐',
'良好的血涂片厚薄适宜，头体尾分明，边缘整齐，两端和两侧留有空隙。');

-- 往年真题试卷的附图：pager_img 为 HTML（TextViewImgString.displayPagerImg 显示），图片文件随 assets 提供；无附图的试卷没有记录
CREATE TABLE tb_zhenti_pager_img (id INTEGER PRIMARY KEY AUTOINCREMENT, pager_id INTEGER, pager_img TEXT);
INSERT INTO tb_zhenti_pager_img (id, pager_id, pager_img) VALUES (1, 5, '第1～2题附图：外周血涂片（瑞氏染色，×1000）<br/><img src="zhenti_pager_5.png"/>');

-- 模拟试卷
CREATE TABLE tb_moni_pager (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, pager TEXT);
INSERT INTO tb_moni_pager (id, title, pager) VALUES (1, '临床医学检验技士模拟试卷（一）·临床检验基础（附图题）',
'本卷共12题（单选题11道，多选题1道），第1～2题为看图题，请打开本卷附图查看尿沉渣附图；内容涵盖尿液、粪便、阴道分泌物、脑脊液、精液与浆膜腔积液检查。');
INSERT INTO tb_moni_pager (id, title, pager) VALUES (2, '临床医学检验技士模拟试卷（二）·临床血液学检验',
'本卷共10题（单选题9道，多选题1道），考查红细胞参数、贫血、白血病、出凝血及白细胞形态。');
INSERT INTO tb_moni_pager (id, title, pager) VALUES (3, '临床医学检验技士模拟试卷（三）·临床化学检验',
'本卷共8题（单选题7道，多选题1道），考查血脂、蛋白质、胆红素、血糖、肾功能与电解质测定。');
INSERT INTO tb_moni_pager (id, title, pager) VALUES (4, '临床医学检验技士模拟试卷（四）·微生物与免疫学检验',
'本卷共6题（单选题5道，多选题1道），考查细菌培养基选择、抗原抗体反应和食物中毒病原菌。');
INSERT INTO tb_moni_pager (id, title, pager) VALUES (5, '临床医学检验技士模拟试卷（五）·寄生虫学与质量控制',
'本卷共4题（单选题3道，多选题1道），考查寄生虫感染阶段、粪便检查与室内质控。');

-- 模拟试卷的题目：t_num 为卷内题号 1..n
CREATE TABLE tb_moni_pager_items (id INTEGER PRIMARY KEY AUTOINCREMENT, pager_id INTEGER, biaozhunxuanxiang TEXT, tixing_tag TEXT,
  t_num INTEGER, t_content TEXT, t_jiexi TEXT, encoded INTEGER, n_xuanxiang INTEGER, is_html INTEGER, topic_id INTEGER);
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (1, 1, 1, 5, 'A1', 5, '3', 0, 0,
'参见附图（尿沉渣镜检）：见两边平行、两端钝圆的圆柱体，基质内嵌有多个红细胞，该管型是
A. 白细胞管型
B. 透明管型
C. 红细胞管型
D. 颗粒管型
E. 蜡样管型',
'管型基质中含红细胞即为红细胞管型，提示肾小球出血。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (2, 1, 2, 5, 'A1', 5, '1', 0, 0,
'参见附图：尿沉渣中呈无色、折光性强的八面体“信封状”结晶是
A. 草酸钙结晶
B. 尿酸结晶
C. 磷酸铵镁结晶
D. 胆固醇结晶
E. 亮氨酸结晶',
'草酸钙结晶多呈无色八面体信封状，常见于正常酸性尿。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (3, 1, 3, 5, 'A1', 5, '4', 0, 0,
'成人随机尿比密的参考范围是
A. 1.000～1.010
B. 1.030～1.050
C. 1.010～1.050
D. 1.003～1.030
E. 1.040～1.060',
'成人随机尿比密为1.003～1.030，晨尿常大于1.020。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (4, 1, 4, 5, 'A1', 5, '2', 0, 0,
'尿酮体试带法（亚硝基铁氰化钠法）主要检测
A. β-羟丁酸
B. 乙酰乙酸和丙酮
C. 丙酮酸
D. 乳酸
E. 草酰乙酸',
'亚硝基铁氰化钠与乙酰乙酸、丙酮反应，不与β-羟丁酸反应。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (5, 1, 5, 5, 'A1', 5, '5', 0, 0,
'尿亚硝酸盐试验阳性最常见的病原菌是
A. 淋病奈瑟菌
B. 结核分枝杆菌
C. 白假丝酵母菌
D. 阴道毛滴虫
E. 大肠埃希菌',
'大肠埃希菌等革兰阴性杆菌可将硝酸盐还原为亚硝酸盐。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (6, 1, 6, 5, 'A1', 5, '3', 0, 0,
'正常成人粪便镜检不应见到
A. 食物残渣
B. 淀粉颗粒
C. 红细胞
D. 植物纤维
E. 细菌',
'正常粪便中无红细胞，偶见白细胞。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (7, 1, 7, 5, 'A1', 5, '1', 0, 0,
'粪便隐血试验化学法出现假阳性的原因是
A. 进食大量动物血或肉类
B. 服用大量维生素C
C. 标本放置过久
D. 消化道出血已停止
E. 血红蛋白被细菌降解',
'动物血红蛋白同样具有过氧化物酶活性，可致化学法假阳性；维生素C等还原物质致假阴性。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (8, 1, 8, 5, 'A4', 5, '1,2,3,4,', 0, 0,
'判断阴道分泌物清洁度的依据有
A. 阴道杆菌
B. 上皮细胞
C. 白细胞（脓细胞）
D. 杂菌（球菌）
E. 红细胞',
'清洁度依据阴道杆菌、上皮细胞、白细胞（脓细胞）和杂菌的多少分为Ⅰ～Ⅳ度。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (9, 1, 9, 5, 'A1', 5, '4', 0, 0,
'脑脊液葡萄糖含量明显降低，最常见于
A. 病毒性脑膜炎
B. 脑肿瘤
C. 脊髓灰质炎
D. 化脓性脑膜炎
E. 蛛网膜下腔出血',
'化脓性脑膜炎时细菌和白细胞分解葡萄糖，葡萄糖明显降低甚至消失。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (10, 1, 10, 5, 'A1', 4, '2', 0, 0,
'精子活力分级中，a级（WHO第4版）是指
A. 慢速或呆滞前向运动
B. 快速前向运动
C. 非前向运动
D. 不动',
'a级为快速前向运动，b级为慢速前向运动，c级为非前向运动，d级为不动。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (11, 1, 11, 5, 'A1', 5, '5', 0, 0,
'漏出液的特点是
A. 比密高于1.018，蛋白质高于30g/L
B. 李凡他试验阳性
C. 细胞数常超过500×10^6/L
D. 可自行凝固
E. 比密低于1.015，蛋白质定量低于25g/L',
'漏出液为非炎症性积液，比密低、蛋白质少、细胞少、不易凝固，李凡他试验阴性。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (12, 1, 12, 5, 'A1', 5, '3', 0, 0,
'早孕诊断最常检测的激素是
A. 卵泡刺激素（FSH）
B. 黄体生成素（LH）
C. 人绒毛膜促性腺激素（hCG）
D. 雌三醇
E. 孕酮',
'hCG由胎盘滋养层细胞分泌，受孕后约10天即可在血、尿中检出。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (13, 2, 1, 1, 'A1', 5, '1', 0, 0,
'红细胞平均体积（MCV）的计算公式是
A. Hct/RBC
B. Hb/RBC
C. Hb/Hct
D. RBC/Hct
E. Hct/Hb',
'MCV=红细胞比容/红细胞计数，单位为fl。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (14, 2, 2, 1, 'A1', 5, '4', 0, 0,
'巨幼细胞贫血的主要病因是
A. 铁缺乏
B. 骨髓造血功能衰竭
C. 红细胞破坏过多
D. 叶酸和（或）维生素B12缺乏
E. 急性失血',
'叶酸或维生素B12缺乏导致DNA合成障碍，细胞核发育落后于胞质，形成巨幼细胞。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (15, 2, 3, 1, 'A1', 5, '2', 0, 0,
'再生障碍性贫血的典型骨髓象是
A. 增生明显活跃，原始细胞增多
B. 增生减低，造血细胞减少，非造血细胞比例增高
C. 增生活跃，以中、晚幼红细胞为主
D. 巨核细胞明显增多
E. 可见大量异常浆细胞',
'再障骨髓多部位增生减低，造血细胞减少，淋巴细胞、浆细胞等非造血细胞相对增多，巨核细胞减少或缺如。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (16, 2, 4, 1, 'A1', 5, '5', 0, 0,
'急性早幼粒细胞白血病（M3）的特征性染色体异常是
A. t(9;22)
B. t(8;21)
C. inv(16)
D. t(8;14)
E. t(15;17)',
't(15;17)形成PML-RARA融合基因，是M3的特征性异常。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (17, 2, 5, 1, 'A1', 5, '3', 0, 0,
'Ph染色体t(9;22)最常见于
A. 急性早幼粒细胞白血病
B. 急性单核细胞白血病
C. 慢性粒细胞白血病
D. 多发性骨髓瘤
E. 骨髓增生异常综合征',
'约95%的慢性粒细胞白血病可检出Ph染色体，形成BCR-ABL融合基因。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (18, 2, 6, 1, 'A1', 5, '1', 0, 0,
'血小板减少、出血时间延长而凝血时间正常，最常见于
A. 免疫性血小板减少症（ITP）
B. 血友病A
C. 维生素K缺乏症
D. 血友病B
E. 遗传性纤维蛋白原缺乏症',
'ITP为血小板减少所致的一期止血缺陷，出血时间延长，凝血因子正常。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (19, 2, 7, 1, 'A1', 5, '4', 0, 0,
'血浆D-二聚体升高主要反映
A. 原发性纤溶亢进
B. 血小板功能异常
C. 凝血因子缺乏
D. 继发性纤溶亢进
E. 血管壁异常',
'D-二聚体是交联纤维蛋白的降解产物，升高提示血栓形成后的继发性纤溶。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (20, 2, 8, 1, 'A4', 5, '1,2,3,5,', 0, 0,
'血细胞分析仪报告的参数中，属于红细胞系列参数的有
A. RBC
B. MCV
C. RDW
D. MPV
E. Hct',
'RBC、MCV、RDW、Hct属于红细胞参数；MPV为平均血小板体积。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (21, 2, 9, 1, 'A1', 5, '2', 0, 0,
'中性粒细胞核左移是指
A. 分叶核粒细胞5叶以上者增多
B. 外周血杆状核粒细胞增多（超过5%）或出现更幼稚的粒细胞
C. 淋巴细胞比例增高
D. 单核细胞增多
E. 嗜酸性粒细胞增多',
'核左移常见于急性化脓性感染；5叶以上分叶核增多称核右移。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (22, 2, 10, 1, 'A1', 5, '5', 0, 0,
'嗜酸性粒细胞增多最常见于
A. 伤寒
B. 严重烧伤等应激状态
C. 库欣综合征
D. 长期使用糖皮质激素
E. 寄生虫感染和过敏性疾病',
'寄生虫感染和变态反应性疾病是嗜酸性粒细胞增多最常见的原因；伤寒和应激时减少。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (23, 3, 1, 2, 'A1', 5, '3', 0, 0,
'目前临床实验室测定血清总胆固醇的常规方法是
A. Abell-Kendall法
B. 高效液相色谱法
C. 胆固醇氧化酶法（CHOD-PAP法）
D. 同位素稀释质谱法
E. 电泳法',
'酶法操作简便、特异性好，为常规方法；Abell-Kendall法为参考方法。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (24, 3, 2, 2, 'A1', 5, '1', 0, 0,
'乳糜微粒（CM）的主要功能是运输
A. 外源性甘油三酯
B. 内源性甘油三酯
C. 胆固醇至肝外组织
D. 胆固醇逆向转运回肝
E. 游离脂肪酸',
'CM在小肠合成，运输食物来源的外源性甘油三酯；VLDL运输内源性甘油三酯。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (25, 3, 3, 2, 'A1', 5, '4', 0, 0,
'血清白蛋白降低、球蛋白增高、白/球比值倒置，最常见于
A. 急性肝炎早期
B. 脱水
C. 急性胰腺炎
D. 肝硬化
E. 急性心肌梗死',
'肝硬化时白蛋白合成减少，γ球蛋白增高，出现A/G倒置。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (26, 3, 4, 2, 'A1', 5, '2', 0, 0,
'阻塞性黄疸的实验室特点是
A. 血清间接胆红素明显升高，尿胆原增加
B. 血清直接胆红素明显升高，尿胆红素阳性
C. 尿胆红素阴性，尿胆原强阳性
D. 粪便颜色加深
E. 血清总胆红素正常',
'胆道阻塞使结合胆红素反流入血，尿胆红素阳性，尿胆原减少或消失，粪便呈白陶土色。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (27, 3, 5, 2, 'A1', 5, '5', 0, 0,
'口服葡萄糖耐量试验（OGTT）诊断糖尿病时，2小时血糖的切点是
A. ≥7.8mmol/L
B. ≥7.0mmol/L
C. ≥6.1mmol/L
D. ≥10.0mmol/L
E. ≥11.1mmol/L',
'OGTT 2小时血糖≥11.1mmol/L可诊断糖尿病；7.8～11.0mmol/L为糖耐量减低。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (28, 3, 6, 2, 'A1', 4, '1', 0, 0,
'提示肾近曲小管重吸收功能早期受损的指标是
A. 尿β2-微球蛋白升高
B. 血肌酐升高
C. 血尿素升高
D. 尿比重升高',
'β2-微球蛋白可自由滤过，绝大部分被近曲小管重吸收，尿中增高提示小管重吸收功能受损。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (29, 3, 7, 2, 'A4', 4, '1,2,', 0, 0,
'急性病毒性肝炎时血清中明显升高的酶有
A. 丙氨酸氨基转移酶（ALT）
B. 天冬氨酸氨基转移酶（AST）
C. 肌酸激酶同工酶（CK-MB）
D. 淀粉酶',
'急性肝炎时肝细胞受损，ALT和AST明显升高，以ALT为著。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (30, 3, 8, 2, 'A1', 3, '1', 0, 0,
'测定血清钙时，不能使用的抗凝剂是
A. EDTA-K2
B. 肝素锂
C. 不加抗凝剂（用血清）',
'EDTA螯合钙离子，使血钙测定结果假性降低。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (31, 4, 1, 3, 'A1', 5, '4', 0, 0,
'结核分枝杆菌分离培养常用的培养基是
A. 吕氏血清斜面
B. SS琼脂
C. TCBS琼脂
D. 罗氏（L-J）培养基
E. 巧克力琼脂',
'罗氏培养基含鸡蛋、甘油、马铃薯和孔雀绿，适于结核分枝杆菌生长。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (32, 4, 2, 3, 'A1', 5, '2', 0, 0,
'淋病奈瑟菌的最适培养基是
A. SS琼脂
B. 巧克力色血琼脂平板
C. 麦康凯琼脂
D. TCBS琼脂
E. 罗氏培养基',
'淋病奈瑟菌营养要求高，常用巧克力色血琼脂，需5%～10%CO2环境。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (33, 4, 3, 4, 'A1', 4, '1', 0, 0,
'抗原抗体反应的最适pH一般为
A. 6～9
B. 3～5
C. 10～12
D. 1～2',
'抗原抗体反应一般在pH6～9进行，过高或过低均影响结合。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (34, 4, 4, 4, 'A1', 4, '4', 0, 0,
'直接抗人球蛋白试验（直接Coombs试验）用于检测
A. 血清中游离的不完全抗体
B. 血清中的完全抗体
C. 血清补体活性
D. 致敏红细胞表面的不完全抗体',
'直接Coombs试验检测红细胞表面已结合的不完全抗体，用于新生儿溶血病和自身免疫性溶血性贫血。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (35, 4, 5, 3, 'A4', 5, '1,2,3,5,', 0, 0,
'可引起食物中毒的细菌有
A. 金黄色葡萄球菌
B. 副溶血性弧菌
C. 肉毒梭菌
D. 破伤风梭菌
E. 蜡样芽胞杆菌',
'破伤风梭菌经伤口感染引起破伤风，不引起食物中毒。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (36, 4, 6, 4, 'A1', 5, '1', 0, 0,
'免疫比浊法的反应类型属于
A. 沉淀反应
B. 凝集反应
C. 补体结合反应
D. 中和反应
E. 标记免疫反应',
'可溶性抗原与抗体结合形成免疫复合物，使溶液浊度改变，属于液相沉淀反应。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (37, 5, 1, 5, 'A1', 5, '4', 0, 0,
'日本血吸虫感染人体的阶段是
A. 毛蚴
B. 虫卵
C. 囊蚴
D. 尾蚴
E. 胞蚴',
'尾蚴经皮肤侵入人体，在门脉系统发育为成虫。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (38, 5, 2, 5, 'A1', 5, '2', 0, 0,
'急性阿米巴痢疾患者粪便的典型特点是
A. 米泔水样
B. 暗红色果酱样，有腥臭，镜检红细胞多于白细胞
C. 柏油样
D. 白陶土样
E. 黏液脓血便，镜检以脓细胞为主',
'阿米巴痢疾粪便呈暗红色果酱样，红细胞成堆，可见夏科-莱登结晶和滋养体；细菌性痢疾以脓细胞为主。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (39, 5, 3, 5, 'A1', 4, '4', 0, 0,
'室内质控中，质控结果超出均值±2s但在±3s以内，按Westgard规则属于
A. 1-3s失控
B. 2-2s失控
C. R-4s失控
D. 1-2s警告',
'1-2s为警告规则，需结合其他规则判断是否失控。');
INSERT INTO tb_moni_pager_items (id, pager_id, t_num, topic_id, tixing_tag, n_xuanxiang, biaozhunxuanxiang, encoded, is_html, t_content, t_jiexi) VALUES (40, 5, 4, 5, 'A4', 4, '1,2,3,', 0, 0,
'属于系统误差来源的有
A. 试剂失效
B. 校准品定值不准确
C. 仪器光源老化
D. 偶然的加样气泡',
'系统误差具有方向性，常由试剂、校准、仪器性能改变引起；偶然的加样气泡属于随机误差。');

-- 模拟试卷的附图：pager_img 为 HTML（TextViewImgString.displayPagerImg 显示），图片文件随 assets 提供；无附图的试卷没有记录
CREATE TABLE tb_moni_pager_img (id INTEGER PRIMARY KEY AUTOINCREMENT, pager_id INTEGER, pager_img TEXT);
INSERT INTO tb_moni_pager_img (id, pager_id, pager_img) VALUES (1, 1, '第1～2题附图：尿沉渣镜检（未染色，×400）<br/><img src="moni_pager_1.png"/>');

COMMIT;

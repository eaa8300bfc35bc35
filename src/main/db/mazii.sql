-- Sample dictionary database for the app (mazii.db); make-db.sh builds assets/mazii.zip from it.
-- Column names and types follow the SQL in DataBaseHelper and the models' *_Adapter classes.
-- Single-kanji words share their id with the kanji, as common_compounds.fk is read as either.

CREATE TABLE entry_sum(id INTEGER, kanji TEXT, ent_seq TEXT, kana TEXT, gloss TEXT, PRIMARY KEY(id));
CREATE TABLE sense(id INTEGER PRIMARY KEY, fk INTEGER);
CREATE TABLE conjugation_tag(id INTEGER, value TEXT, PRIMARY KEY(id));
CREATE TABLE pos(fk INTEGER, entity INTEGER);
CREATE TABLE common_compounds(rowid INTEGER, fk INTEGER, entry INTEGER, pri INTEGER, PRIMARY KEY(rowid));
CREATE TABLE example(id INTEGER, japanese TEXT, translation TEXT, PRIMARY KEY(id));
CREATE TABLE exampleword(rowid INTEGER, example TEXT, word TEXT, PRIMARY KEY(rowid));
CREATE TABLE character(id INTEGER, literal TEXT, freq TEXT, reading TEXT, meaning TEXT, jlpt INTEGER, PRIMARY KEY(id));
CREATE TABLE nanori(id INTEGER, fk INTEGER, value TEXT, PRIMARY KEY(id));
CREATE TABLE radicals(id INTEGER, radical TEXT, stroke_count INTEGER, fk INTEGER, PRIMARY KEY(id));
CREATE TABLE radical_lookup(kanji INTEGER, radical INTEGER);
CREATE TABLE kanji_lookup(fk INTEGER, value TEXT);
CREATE TABLE kunyomi_lookup(fk INTEGER, reading TEXT);
CREATE TABLE kanji_known(id INTEGER, PRIMARY KEY(id));
CREATE TABLE history(id INTEGER, date TEXT, time TEXT, kanji TEXT, kana TEXT, meaning TEXT, PRIMARY KEY(id));
CREATE TABLE history_query(query TEXT, PRIMARY KEY(query));
CREATE TABLE tag(tag TEXT, PRIMARY KEY(tag));
CREATE TABLE tag_content(tagId TEXT, fk INTEGER, type INTEGER, kanji TEXT, kana TEXT, meaning TEXT, time TEXT, remember INTEGER, PRIMARY KEY(tagId, fk, type));
-- Full-text tables (FTS4 for '^'): fk is the entry id as text (it is compared with entry_sum.id
-- and with exampleword.word), kanjifts' rowid the character id.
CREATE VIRTUAL TABLE wordfts USING fts4(fk, kanji, kana, notindexed=fk);
CREATE VIRTUAL TABLE sensefts USING fts4(fk, value, notindexed=fk);
CREATE VIRTUAL TABLE kanjifts USING fts4(value);

INSERT INTO character VALUES
(1,'一','2481','イチ イツ, ひと ひと.つ','one',5),
(2,'二','2430','ニ ジ, ふた ふた.つ','two',5),
(3,'三','2356','サン ゾウ, み み.つ','three',5),
(4,'人','2495','ジン ニン, ひと','person',5),
(5,'日','2499','ニチ ジツ, ひ か','day, sun, Japan',5),
(6,'月','2477','ゲツ ガツ, つき','month, moon',5),
(7,'木','2277','ボク モク, き こ','tree, wood',5),
(8,'山','2369','サン セン, やま','mountain',5),
(9,'口','2216','コウ ク, くち','mouth',5),
(10,'大','2493','ダイ タイ, おお おお.きい','large, big',5),
(11,'本','2490','ホン, もと','book, origin, main',5),
(12,'食','2172','ショク ジキ, く.う た.べる','eat, food',5),
(13,'行','2480','コウ ギョウ, い.く ゆ.く おこな.う','going, journey, carry out',5),
(14,'来','2398','ライ, く.る','come',5),
(15,'見','2479','ケン, み.る','see, look',5),
(16,'水','2278','スイ, みず','water',5),
(17,'語','2200','ゴ, かた.る','word, speech, language',5),
(18,'勉','1434','ベン, つと.める','exertion, endeavour',4),
(19,'強','2323','キョウ ゴウ, つよ.い','strong',4),
(20,'飲','1531','イン, の.む','drink',4),
(21,'帰','2167','キ, かえ.る','return, homecoming',4),
(22,'毎','2064','マイ, ごと','every',5),
(23,'寝','0526','シン, ね.る','lie down, sleep',3),
(24,'決','2329','ケツ, き.める','decide',3),
(25,'信','2156','シン','faith, trust, believe',3),
(26,'岩','1500','ガン, いわ','rock, boulder',2),
(27,'柱','1320','チュウ, はしら','pillar, post',2),
(28,'塾','0470','ジュク','cram school',1),
(29,'崎','2005','キ, さき','cape, promontory',1),
(30,'峰','1100','ホウ, みね','summit, peak, mountain top',1);

INSERT INTO kanjifts(rowid, value) SELECT id, meaning FROM character;

INSERT INTO kanji_lookup VALUES
(1,'one'),(2,'two'),(3,'three'),(4,'person'),(5,'day'),(5,'sun'),(5,'japan'),(6,'month'),(6,'moon'),
(7,'tree'),(7,'wood'),(8,'mountain'),(9,'mouth'),(10,'large'),(10,'big'),(11,'book'),(11,'origin'),
(11,'main'),(12,'eat'),(12,'food'),(13,'going'),(13,'journey'),(13,'carry out'),(14,'come'),(15,'see'),
(15,'look'),(16,'water'),(17,'word'),(17,'speech'),(17,'language'),(18,'exertion'),(18,'endeavour'),
(19,'strong'),(20,'drink'),(21,'return'),(21,'homecoming'),(22,'every'),(23,'lie down'),(23,'sleep'),
(24,'decide'),(25,'faith'),(25,'trust'),(25,'believe'),(26,'rock'),(26,'boulder'),(27,'pillar'),
(27,'post'),(28,'cram school'),(29,'cape'),(29,'promontory'),(30,'summit'),(30,'peak'),
(30,'mountain top');

INSERT INTO kunyomi_lookup VALUES
(1,'ひと'),(1,'ひとつ'),(2,'ふた'),(2,'ふたつ'),(3,'み'),(3,'みつ'),(4,'ひと'),(5,'ひ'),(5,'か'),
(6,'つき'),(7,'き'),(7,'こ'),(8,'やま'),(9,'くち'),(10,'おお'),(10,'おおきい'),(11,'もと'),
(12,'くう'),(12,'たべる'),(13,'いく'),(13,'ゆく'),(13,'おこなう'),(14,'くる'),(15,'みる'),
(16,'みず'),(17,'かたる'),(18,'つとめる'),(19,'つよい'),(20,'のむ'),(21,'かえる'),(22,'ごと'),
(23,'ねる'),(24,'きめる'),(26,'いわ'),(27,'はしら'),(29,'さき'),(30,'みね');

INSERT INTO nanori VALUES
(1,1,'かず'),(2,1,'はじめ'),(3,4,'ひこ'),(4,5,'あき'),(5,5,'はる'),(6,8,'たか'),(7,10,'ひろ'),
(8,10,'まさる'),(9,11,'なり'),(10,13,'ゆき'),(11,26,'いわお'),(12,30,'たかし');

INSERT INTO radicals VALUES
(1,'一',1,1),(2,'丨',1,0),(3,'ノ',1,0),(4,'丶',1,0),(5,'二',2,2),(6,'人',2,4),(7,'亻',2,0),
(8,'力',2,0),(9,'冫',2,0),(10,'口',3,9),(11,'山',3,8),(12,'大',3,10),(13,'土',3,0),(14,'子',3,0),
(15,'弓',3,0),(16,'彳',3,0),(17,'氵',3,0),(18,'日',4,5),(19,'月',4,6),(20,'木',4,7),(21,'水',4,16),
(22,'石',5,0),(23,'虫',6,0),(24,'言',7,0),(25,'見',7,15),(26,'食',9,12),(27,'魚',11,0),
(28,'鼻',14,0),(29,'龍',16,0),(30,'龠',17,0);

INSERT INTO radical_lookup VALUES
(1,1),(2,5),(3,1),(3,5),(4,6),(5,18),(6,19),(7,20),(8,11),(9,10),(10,12),(11,1),(11,20),(12,6),
(12,26),(13,16),(14,1),(14,20),(15,25),(16,21),(17,24),(17,10),(18,8),(18,3),(19,15),(19,10),
(19,23),(20,26),(20,6),(21,2),(22,3),(22,1),(24,9),(24,12),(25,7),(25,24),(25,10),(26,11),
(26,22),(26,10),(27,20),(27,4),(27,1),(28,13),(28,14),(29,11),(29,12),(29,10),(30,11);

INSERT INTO entry_sum VALUES
(1,'一','1160790','いち','one'),
(4,'人','1580640','ひと','person; people'),
(5,'日','1461140','ひ','day; sun'),
(6,'月','1255430','つき','moon; month'),
(7,'木','1188270','き','tree; wood'),
(8,'山','1308000','やま','mountain; hill'),
(9,'口','1275640','くち','mouth; opening'),
(11,'本','1522150','ほん','book; volume'),
(16,'水','1366090','みず','water'),
(26,'岩','1210240','いわ','rock; boulder'),
(28,'塾','1340660','じゅく','cram school'),
(30,'峰','1519590','みね','peak; summit'),
(101,'日本','1582710','にほん','Japan'),
(102,'日本人','1464530','にほんじん','Japanese person; Japanese people'),
(103,'日本語','1464540','にほんご','Japanese language'),
(104,'毎日','1522250','まいにち','every day'),
(105,'今日','1579110','きょう','today'),
(106,'人口','1363030','じんこう','population'),
(107,'富士山','1498030','ふじさん','Mount Fuji'),
(108,'大人','1414270','おとな','adult'),
(109,'一日','1576260','いちにち','one day; all day'),
(110,'本屋','1522290','ほんや','bookshop'),
(111,'テレビ','1080510','テレビ','television; TV'),
(201,'食べる','1358280','たべる','to eat'),
(202,'見る','1259290','みる','to see; to look; to watch'),
(203,'寝る','1361140','ねる','to sleep; to go to bed'),
(204,'決める','1250380','きめる','to decide'),
(205,'信じる','1362200','しんじる','to believe; to trust'),
(206,'行く','1578850','いく','to go'),
(207,'書く','1342560','かく','to write'),
(208,'飲む','1169870','のむ','to drink'),
(209,'帰る','1221270','かえる','to return; to go home'),
(210,'話す','1608760','はなす','to speak; to talk'),
(211,'待つ','1409720','まつ','to wait'),
(212,'買う','1475110','かう','to buy'),
(213,'食う','1358240','くう','to eat'),
(214,'来る','1547720','くる','to come'),
(215,'する','1157170','する','to do'),
(216,'勉強','1512910','べんきょう','study');

INSERT INTO wordfts(fk, kanji, kana) SELECT CAST(id AS TEXT), kanji, kana FROM entry_sum;

-- One row per meaning, without the "to " of verbs, so '^' matches from the meaning's first word.
INSERT INTO sensefts(fk, value) SELECT CAST(column1 AS TEXT), column2 FROM (VALUES
(1,'one'),(4,'person'),(4,'people'),(5,'day'),(5,'sun'),(6,'moon'),(6,'month'),(7,'tree'),
(7,'wood'),(8,'mountain'),(8,'hill'),(9,'mouth'),(9,'opening'),(11,'book'),(11,'volume'),
(16,'water'),(26,'rock'),(26,'boulder'),(28,'cram school'),(30,'peak'),(30,'summit'),(101,'Japan'),
(102,'Japanese person'),(102,'Japanese people'),(103,'Japanese language'),(104,'every day'),
(105,'today'),(106,'population'),(107,'Mount Fuji'),(108,'adult'),(109,'one day'),(109,'all day'),
(110,'bookshop'),(111,'television'),(111,'TV'),(201,'eat'),(202,'see'),(202,'look'),(202,'watch'),
(203,'sleep'),(203,'go to bed'),(204,'decide'),(205,'believe'),(205,'trust'),(206,'go'),
(207,'write'),(208,'drink'),(209,'return'),(209,'go home'),(210,'speak'),(210,'talk'),(211,'wait'),
(212,'buy'),(213,'eat'),(214,'come'),(215,'do'),(216,'study'));

-- Verb classes (JMdict codes): ichidan, godan by last kana, kuru, suru, noun taking suru.
INSERT INTO conjugation_tag VALUES
(1,'v1'),(2,'v5k'),(3,'v5k-s'),(4,'v5m'),(5,'v5r'),(6,'v5s'),(7,'v5t'),(8,'v5u'),(9,'vk'),
(10,'vs-i'),(11,'vs');

INSERT INTO sense(fk) SELECT id FROM entry_sum ORDER BY id;

WITH t(word, tag) AS (VALUES (201,1),(202,1),(203,1),(204,1),(205,1),(206,3),(207,2),(208,4),
(209,5),(210,6),(211,7),(212,8),(213,8),(214,9),(215,10),(216,11))
INSERT INTO pos(fk, entity) SELECT sense.id, t.tag FROM sense JOIN t ON sense.fk = t.word;

INSERT INTO common_compounds VALUES
(1,5,101,1),(2,5,104,1),(3,5,105,1),(4,5,109,1),(5,1,109,1),(6,4,102,1),(7,4,106,1),(8,4,108,1),
(9,8,107,1),(10,9,106,1),(11,11,101,1),(12,11,110,1),(13,11,102,0),(14,10,108,1),(15,17,103,1),
(16,18,216,1),(17,19,216,1),(18,12,201,1),(19,12,213,0),(20,22,104,1),(21,15,202,1),(22,13,206,1);

INSERT INTO example VALUES
(1,'{毎日;まいにち}{日本語;にほんご}を{勉強;べんきょう}する。','I study Japanese every day.'),
(2,'{魚;さかな}を{食;た}べる。','I eat fish.'),
(3,'{山;やま}へ{行;い}く。','I go to the mountain.'),
(4,'{水;みず}を{飲;の}む。','I drink water.'),
(5,'{明日;あした}{日本;にほん}に{来;く}る。','I will come to Japan tomorrow.'),
(6,'{本屋;ほんや}で{本;ほん}を{買;か}う。','I buy a book at the bookshop.'),
(7,'{早;はや}く{寝;ね}る。','I go to bed early.'),
(8,'{友達;ともだち}と{話;はな}す。','I talk with a friend.'),
(9,'{駅;えき}で{待;ま}つ。','I wait at the station.'),
(10,'{手紙;てがみ}を{書;か}く。','I write a letter.'),
(11,'{家;いえ}に{帰;かえ}る。','I go home.'),
(12,'テレビを{見;み}る。','I watch television.'),
(13,'{日本人;にほんじん}は{毎日;まいにち}ご{飯;はん}を{食;た}べる。','Japanese people eat rice every day.'),
(14,'{彼;かれ}を{信;しん}じる。','I believe him.'),
(15,'{行;い}くと{決;き}める。','I decide to go.'),
(16,'{人口;じんこう}が{多;おお}い。','The population is large.'),
(17,'{富士山;ふじさん}を{見;み}る。','I see Mount Fuji.'),
(18,'{肉;にく}を{食;く}う。','I eat meat.'),
(19,'{今日;きょう}は{大人;おとな}と{塾;じゅく}へ{行;い}く。','Today I go to cram school with an adult.');

INSERT INTO exampleword(example, word) VALUES
(1,104),(1,103),(1,216),(1,215),(2,201),(3,8),(3,206),(4,16),(4,208),(5,101),(5,214),(6,110),
(6,11),(6,212),(7,203),(8,210),(9,211),(10,207),(11,209),(12,111),(12,202),(13,102),(13,104),
(13,201),(14,205),(15,206),(15,204),(16,106),(17,107),(17,202),(18,213),(19,105),(19,108),
(19,28),(19,206);

-- Stand-in for the public UCSC genome MySQL server, which cannot be reached here. It holds only the
-- tables and columns that the classifier queries (features.GetUCSCFeatures), for the builds hg18 and hg19,
-- with few generated rows, and a read-only user. Loaded by stubs/ucsc-db.sh; see README.md.
-- The chr4:93769725-99612792 window of the first-commit tests holds 2652 LINE and 2156 SINE repeats,
-- 7 segmental duplications and 21 refGene rows in hg18.
DROP DATABASE IF EXISTS hg18;
DROP DATABASE IF EXISTS hg19;
CREATE DATABASE hg18;
CREATE DATABASE hg19;
USE hg18;
CREATE TABLE hg18.genomicSuperDups (chrom VARCHAR(255) NOT NULL, chromStart INT UNSIGNED NOT NULL, chromEnd INT UNSIGNED NOT NULL, KEY (chrom, chromStart));
CREATE TABLE hg18.refGene (name VARCHAR(255) NOT NULL, chrom VARCHAR(255) NOT NULL, txStart INT UNSIGNED NOT NULL, txEnd INT UNSIGNED NOT NULL, KEY (chrom, txStart));
CREATE TABLE hg19.genomicSuperDups LIKE hg18.genomicSuperDups;
CREATE TABLE hg19.refGene LIKE hg18.refGene;
CREATE TABLE hg19.rmsk (repClass VARCHAR(255) NOT NULL, genoStart INT UNSIGNED NOT NULL, genoEnd INT UNSIGNED NOT NULL, KEY (genoStart));

CREATE TABLE hg18.chr1_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr1_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr1_intronEst LIKE hg18.chr1_intronEst;
INSERT INTO hg18.chr1_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_6180) r;
INSERT INTO hg18.chr1_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_987;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(0 + seq, 5, '0')) AS name, 'chr1' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_617) g;
CREATE TABLE hg18.chr2_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr2_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr2_intronEst LIKE hg18.chr2_intronEst;
INSERT INTO hg18.chr2_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_6072) r;
INSERT INTO hg18.chr2_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_970;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(1000 + seq, 5, '0')) AS name, 'chr2' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_606) g;
CREATE TABLE hg18.chr3_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr3_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr3_intronEst LIKE hg18.chr3_intronEst;
INSERT INTO hg18.chr3_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_4986) r;
INSERT INTO hg18.chr3_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_797;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(2000 + seq, 5, '0')) AS name, 'chr3' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_497) g;
CREATE TABLE hg18.chr4_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr4_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr4_intronEst LIKE hg18.chr4_intronEst;
INSERT INTO hg18.chr4_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_4780) r WHERE genoEnd < 93769725 OR genoStart > 99612792;
INSERT INTO hg18.chr4_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_764;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(3000 + seq, 5, '0')) AS name, 'chr4' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_477) g WHERE txEnd < 93769725 OR txStart > 99612792;
CREATE TABLE hg18.chr5_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr5_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr5_intronEst LIKE hg18.chr5_intronEst;
INSERT INTO hg18.chr5_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_4520) r;
INSERT INTO hg18.chr5_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_722;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(4000 + seq, 5, '0')) AS name, 'chr5' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_451) g;
CREATE TABLE hg18.chr6_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr6_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr6_intronEst LIKE hg18.chr6_intronEst;
INSERT INTO hg18.chr6_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_4271) r;
INSERT INTO hg18.chr6_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_682;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(5000 + seq, 5, '0')) AS name, 'chr6' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_426) g;
CREATE TABLE hg18.chr7_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr7_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr7_intronEst LIKE hg18.chr7_intronEst;
INSERT INTO hg18.chr7_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3969) r;
INSERT INTO hg18.chr7_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_634;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(6000 + seq, 5, '0')) AS name, 'chr7' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_396) g;
CREATE TABLE hg18.chr8_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr8_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr8_intronEst LIKE hg18.chr8_intronEst;
INSERT INTO hg18.chr8_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3655) r;
INSERT INTO hg18.chr8_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_584;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(7000 + seq, 5, '0')) AS name, 'chr8' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_364) g;
CREATE TABLE hg18.chr9_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr9_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr9_intronEst LIKE hg18.chr9_intronEst;
INSERT INTO hg18.chr9_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3505) r;
INSERT INTO hg18.chr9_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_560;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(8000 + seq, 5, '0')) AS name, 'chr9' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_349) g;
CREATE TABLE hg18.chr10_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr10_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr10_intronEst LIKE hg18.chr10_intronEst;
INSERT INTO hg18.chr10_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3383) r;
INSERT INTO hg18.chr10_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_540;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(9000 + seq, 5, '0')) AS name, 'chr10' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_337) g;
CREATE TABLE hg18.chr11_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr11_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr11_intronEst LIKE hg18.chr11_intronEst;
INSERT INTO hg18.chr11_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3360) r;
INSERT INTO hg18.chr11_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_536;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(10000 + seq, 5, '0')) AS name, 'chr11' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_335) g;
CREATE TABLE hg18.chr12_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr12_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr12_intronEst LIKE hg18.chr12_intronEst;
INSERT INTO hg18.chr12_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3307) r;
INSERT INTO hg18.chr12_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_528;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(11000 + seq, 5, '0')) AS name, 'chr12' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_329) g;
CREATE TABLE hg18.chr13_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr13_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr13_intronEst LIKE hg18.chr13_intronEst;
INSERT INTO hg18.chr13_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_2852) r;
INSERT INTO hg18.chr13_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_455;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(12000 + seq, 5, '0')) AS name, 'chr13' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_284) g;
CREATE TABLE hg18.chr14_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr14_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr14_intronEst LIKE hg18.chr14_intronEst;
INSERT INTO hg18.chr14_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_2658) r;
INSERT INTO hg18.chr14_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_424;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(13000 + seq, 5, '0')) AS name, 'chr14' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_264) g;
CREATE TABLE hg18.chr15_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr15_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr15_intronEst LIKE hg18.chr15_intronEst;
INSERT INTO hg18.chr15_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_2507) r;
INSERT INTO hg18.chr15_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_400;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(14000 + seq, 5, '0')) AS name, 'chr15' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_249) g;
CREATE TABLE hg18.chr16_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr16_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr16_intronEst LIKE hg18.chr16_intronEst;
INSERT INTO hg18.chr16_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_2219) r;
INSERT INTO hg18.chr16_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_354;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(15000 + seq, 5, '0')) AS name, 'chr16' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_221) g;
CREATE TABLE hg18.chr17_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr17_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr17_intronEst LIKE hg18.chr17_intronEst;
INSERT INTO hg18.chr17_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1968) r;
INSERT INTO hg18.chr17_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_314;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(16000 + seq, 5, '0')) AS name, 'chr17' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_195) g;
CREATE TABLE hg18.chr18_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr18_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr18_intronEst LIKE hg18.chr18_intronEst;
INSERT INTO hg18.chr18_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1901) r;
INSERT INTO hg18.chr18_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_303;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(17000 + seq, 5, '0')) AS name, 'chr18' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_189) g;
CREATE TABLE hg18.chr19_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr19_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr19_intronEst LIKE hg18.chr19_intronEst;
INSERT INTO hg18.chr19_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1594) r;
INSERT INTO hg18.chr19_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_254;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(18000 + seq, 5, '0')) AS name, 'chr19' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_158) g;
CREATE TABLE hg18.chr20_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr20_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr20_intronEst LIKE hg18.chr20_intronEst;
INSERT INTO hg18.chr20_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1559) r;
INSERT INTO hg18.chr20_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_248;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(19000 + seq, 5, '0')) AS name, 'chr20' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_155) g;
CREATE TABLE hg18.chr21_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr21_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr21_intronEst LIKE hg18.chr21_intronEst;
INSERT INTO hg18.chr21_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1172) r;
INSERT INTO hg18.chr21_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_186;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(20000 + seq, 5, '0')) AS name, 'chr21' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_116) g;
CREATE TABLE hg18.chr22_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chr22_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chr22_intronEst LIKE hg18.chr22_intronEst;
INSERT INTO hg18.chr22_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1241) r;
INSERT INTO hg18.chr22_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_197;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(21000 + seq, 5, '0')) AS name, 'chr22' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_123) g;
CREATE TABLE hg18.chrX_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chrX_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chrX_intronEst LIKE hg18.chrX_intronEst;
INSERT INTO hg18.chrX_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_3871) r;
INSERT INTO hg18.chrX_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_618;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(22000 + seq, 5, '0')) AS name, 'chrX' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_386) g;
CREATE TABLE hg18.chrY_rmsk LIKE hg19.rmsk;
CREATE TABLE hg18.chrY_intronEst (tStart INT UNSIGNED NOT NULL, tEnd INT UNSIGNED NOT NULL, KEY (tStart));
CREATE TABLE hg19.chrY_intronEst LIKE hg18.chrY_intronEst;
INSERT INTO hg18.chrY_rmsk SELECT * FROM (SELECT ELT(1 + seq % 6, 'LINE', 'SINE', 'LTR', 'DNA', 'Simple_repeat', 'Low_complexity') AS repClass, seq * 40000 + (seq * 7919) % 20000 AS genoStart, seq * 40000 + (seq * 7919) % 20000 + 150 + (seq * 104729) % 6000 AS genoEnd FROM seq_0_to_1443) r;
INSERT INTO hg18.chrY_intronEst SELECT seq * 250000 + (seq * 7919) % 90000, seq * 250000 + (seq * 7919) % 90000 + 80 + (seq * 104729) % 40000 FROM seq_0_to_230;
INSERT INTO hg18.refGene SELECT * FROM (SELECT CONCAT('NM_2', LPAD(23000 + seq, 5, '0')) AS name, 'chrY' AS chrom, seq * 400000 + (seq * 7919) % 150000 AS txStart, seq * 400000 + (seq * 7919) % 150000 + 5000 + (seq * 104729) % 120000 AS txEnd FROM seq_0_to_143) g;
INSERT INTO hg18.chr4_rmsk SELECT 'LINE', 93769725 + seq * 2203, 93769725 + seq * 2203 + 300 + (seq * 7919) % 1900 FROM seq_0_to_2651;
INSERT INTO hg18.chr4_rmsk SELECT 'SINE', 93770725 + seq * 2710, 93770725 + seq * 2710 + 270 + seq % 40 FROM seq_0_to_2155;
INSERT INTO hg18.chr4_rmsk SELECT ELT(1 + seq % 3, 'LTR', 'DNA', 'Simple_repeat'), 93771725 + seq * 9100, 93771725 + seq * 9100 + 400 FROM seq_0_to_600;
INSERT INTO hg18.chr4_intronEst SELECT 93770225 + seq * 41000, 93770225 + seq * 41000 + 120 + (seq * 7919) % 12000 FROM seq_0_to_139;
INSERT INTO hg18.genomicSuperDups VALUES
('chr17',69793778,69841795),
('chr17',69715112,69734662),
('chr17',69739036,69740131),
('chr17',69867482,69917984),
('chr17',70398252,70467110),
('chr17',69972534,70036759),
('chr17',70409856,70464996),
('chr17',70491982,70574656),
('chr17',70281734,70296978),
('chr17',70314673,70363665),
('chr10',62942452,62976527),
('chr10',63231606,63301291),
('chr10',62689151,62740462),
('chr10',63103224,63126744),
('chr10',62679860,62749386),
('chr10',63076300,63133201),
('chr7',48020731,48042196),
('chr7',47871751,47934820),
('chr7',48618414,48661603),
('chr7',48619550,48636287),
('chr7',48462703,48527699),
('chr7',48424603,48464150),
('chr7',48278556,48321111),
('chr7',48008892,48062095),
('chr7',48146279,48232761),
('chr17',32398064,32428435),
('chr17',32002623,32042830),
('chr17',31931682,31958292),
('chr17',32416430,32471474),
('chr17',31910986,31987198),
('chr17',31812553,31835664),
('chr16',8681242,8688751),
('chr16',8256763,8322117),
('chr16',8556142,8614281),
('chr16',8125200,8168378),
('chr10',121139482,121161671),
('chr10',121290660,121316091),
('chr10',121358390,121408260),
('chr10',121771672,121849185),
('chr10',121538588,121620279),
('chr17',19365855,19413918),
('chr17',18882885,18898023),
('chr17',19297390,19315815),
('chr17',19342649,19389023),
('chr17',18865858,18906212),
('chr17',18800564,18813832),
('chr17',18843052,18848973),
('chr17',18795122,18798930),
('chr17',19273392,19310618),
('chr17',19083937,19129722),
('chr17',2179006,2254940),
('chr17',2122271,2161315),
('chr17',2289472,2364497),
('chr17',2672639,2725588),
('chr17',2220566,2303048),
('chr17',2653195,2693148),
('chr17',2176013,2237025),
('chr22',37068141,37104594),
('chr22',36784183,36795118),
('chr22',37330242,37410219),
('chr22',37133994,37185022),
('chr22',37146855,37212427),
('chr22',37505151,37515110),
('chr22',37205021,37263136),
('chr16',13056713,13118339),
('chr16',13036711,13060918),
('chr16',12923831,12999488),
('chr16',13127657,13200382),
('chr16',12410099,12457858),
('chr5',112796384,112815743),
('chr5',112794576,112857828),
('chr5',112929154,113013650),
('chr5',112397597,112421809),
('chr5',112481626,112539260),
('chr5',112633162,112641648),
('chr5',112606004,112614913),
('chr5',112692621,112694521),
('chr5',113106089,113112524),
('chr18',43174178,43202377),
('chr18',42764276,42819114),
('chr18',43014779,43091491),
('chr18',43180867,43220359),
('chr18',42777960,42805730),
('chr18',43288156,43353985),
('chr18',42912937,42931276),
('chr13',44250177,44265131),
('chr13',44497788,44563266),
('chr13',44352129,44404508),
('chr13',44706985,44764697),
('chr13',44046921,44096925),
('chr13',44539162,44582311),
('chr22',20241879,20287410),
('chr22',20255137,20286472),
('chr22',20084076,20146631),
('chr22',20517956,20592837),
('chr21',40805729,40859226),
('chr21',41431397,41518066),
('chr21',41046725,41076943),
('chr21',41433315,41435574),
('chr15',57506288,57588199),
('chr15',57093365,57145915),
('chr15',57192228,57200750),
('chr15',57290069,57353183),
('chr15',57403089,57413405),
('chr15',57464524,57486421),
('chr15',57191789,57267853),
('chr15',57268715,57328838),
('chr15',57557873,57586912),
('chr18',9475723,9536734),
('chr18',8830382,8876286),
('chr18',9566222,9608307),
('chr18',9489882,9505946),
('chr18',9211133,9264431),
('chr18',9280345,9308442),
('chr1',55464060,55470702),
('chr1',55235823,55256073),
('chr1',55121307,55130306),
('chr1',55130712,55205204),
('chr1',55448752,55457788),
('chr1',55359638,55375354),
('chr1',55356697,55440495),
('chr1',55181120,55182239),
('chr1',55266915,55329224),
('chr1',54923995,55006819),
('chr1',39136776,39221504),
('chr1',39276878,39317429),
('chr1',39249680,39250974),
('chr1',38895972,38931380),
('chr1',39122654,39202666),
('chr1',39100332,39145606),
('chr1',38942147,38979326),
('chr1',38818705,38901870),
('chr1',39080993,39089177),
('chr1',38791448,38872490),
('chr18',62249791,62283173),
('chr18',61607311,61667788),
('chr18',61725532,61733162),
('chr18',61586617,61651636),
('chr18',61896765,61905483),
('chr18',61726556,61740904),
('chr18',61491417,61556778),
('chr19',30455362,30459672),
('chr19',30271536,30347194),
('chr19',30322149,30368418),
('chr19',30230503,30254979),
('chr19',30921545,31007588),
('chr19',30953090,30975851),
('chr19',30406481,30442351),
('chr6',35141833,35183784),
('chr6',35157616,35224850),
('chr6',35295379,35367930),
('chr6',35161636,35236595),
('chr6',35515604,35570403),
('chr6',35607552,35613408),
('chr2',148226458,148274592),
('chr2',148764847,148844164),
('chr2',148684231,148739680),
('chr2',148655697,148673914),
('chr2',148470613,148484750),
('chr2',148315504,148398762),
('chr2',148582488,148602640),
('chr2',148305701,148307440),
('chr2',148854260,148870450),
('chr10',32111283,32118844),
('chr10',32271845,32317209),
('chr10',32161955,32206691),
('chr10',32112099,32139394),
('chr10',82284236,82326754),
('chr10',82715727,82773100),
('chr10',82574647,82586077),
('chr10',82347459,82360967),
('chr19',9926186,9995420),
('chr19',9999868,10034670),
('chr19',10320853,10363214),
('chr19',9844872,9900215),
('chr19',9890789,9906421),
('chr19',9980024,9982405),
('chr19',9952047,9962885),
('chr19',9814903,9900304),
('chr19',10320584,10364579),
('chr19',10417024,10435115),
('chr4',142180683,142230603),
('chr4',141870730,141912490),
('chr4',142415522,142487261),
('chr4',142079771,142125360),
('chr4',142036273,142068724),
('chr10',23852168,23900888),
('chr10',23509454,23580854),
('chr10',23261913,23331905),
('chr10',23535059,23594055),
('chr10',23325104,23396881),
('chr10',23453412,23541863),
('chr15',14535706,14587369),
('chr15',14172329,14239497),
('chr15',14647141,14683845),
('chr15',14549908,14569796),
('chr15',14259835,14303187),
('chr12',4061588,4092351),
('chr12',4642030,4670440),
('chr12',4170329,4184747),
('chr12',4211243,4263158),
('chr12',4551835,4595066),
('chr12',4173723,4198159),
('chr12',4360959,4417822),
('chr12',4604786,4684235),
('chr12',4611570,4644391),
('chr12',4532922,4553753),
('chr21',45031116,45088178),
('chr21',45049095,45076552),
('chr21',45052299,45134617),
('chr21',44389137,44437633),
('chr21',44869199,44930809),
('chr21',44692082,44708445),
('chr10',73251414,73281307),
('chr10',72533797,72582035),
('chr10',72917785,72941547),
('chr10',72964256,73000459),
('chr10',72931281,72968720),
('chr10',72822963,72856241),
('chr10',72895704,72976038),
('chr10',72579483,72628856),
('chr6',98242032,98265944),
('chr6',98332320,98382053),
('chr6',98258975,98283787),
('chr6',98274051,98285001),
('chr6',98472643,98475005),
('chr6',98394799,98471751),
('chr6',98523574,98564348),
('chr6',98113242,98148255),
('chr8',27946422,28003641),
('chr8',27462571,27535958),
('chr8',27767917,27783621),
('chr8',27912502,28001250),
('chr5',35085759,35151595),
('chr5',34780060,34816708),
('chr5',34926643,34939212),
('chr5',34798465,34833455),
('chr5',35037499,35116956),
('chr2',108054039,108082942),
('chr2',108017816,108037924),
('chr2',107913631,107920927),
('chr2',107745815,107760586),
('chr15',93123907,93192855),
('chr15',93112838,93179105),
('chr15',92673901,92723229),
('chr15',92881268,92913428),
('chr15',92538243,92578100),
('chr15',93120762,93152833),
('chr15',92568185,92644715),
('chr1',191982039,192021728),
('chr1',192229126,192232692),
('chr1',192152041,192202262),
('chr1',192412029,192437235),
('chr10',75521720,75608214),
('chr10',75269495,75341885),
('chr10',75351554,75405890),
('chr10',75593431,75652423),
('chr10',75046277,75087608),
('chr10',75014221,75096634),
('chr10',75449399,75510940),
('chr10',75001346,75086929),
('chr10',75412386,75451919),
('chr10',75551330,75557057),
('chr17',6629493,6639521),
('chr17',6198543,6208716),
('chr17',6534550,6559242),
('chr17',6685195,6710589),
('chr17',6275850,6301696),
('chr17',6276159,6321846),
('chr17',6352377,6430793),
('chr17',6244697,6291300),
('chr15',37173349,37257570),
('chr15',37697093,37751863),
('chr15',37732810,37783930),
('chr15',37234301,37322096),
('chr15',37845127,37884756),
('chr15',37760394,37762742),
('chr15',37671521,37695505),
('chr18',28678202,28736322),
('chr18',28094153,28149966),
('chr18',28446570,28532377),
('chr18',28345810,28435253),
('chr18',28614071,28688077),
('chr18',28619029,28676704),
('chr13',27965331,28003038),
('chr13',28117308,28183319),
('chr13',28395220,28450835),
('chr13',28335289,28368528),
('chr13',28449279,28458071),
('chr13',27985525,28004106),
('chr13',28569640,28581771),
('chr13',28361784,28420943),
('chr13',27979427,27980653),
('chr13',28290602,28292967),
('chr12',64360375,64448790),
('chr12',64703079,64775684),
('chr12',64562638,64629781),
('chr12',64351273,64363141),
('chr12',64815324,64904202),
('chr12',64070438,64140809),
('chr12',64345576,64428717),
('chr11',24146266,24204237),
('chr11',23458837,23518617),
('chr11',23732780,23804475),
('chr11',23522843,23531905),
('chr11',23559343,23588274),
('chr4',93912000,93941250),
('chr4',94530110,94551870),
('chr4',95120400,95126900),
('chr4',96876200,96935000),
('chr4',97310550,97322310),
('chr4',98402100,98460220),
('chr4',99580300,99624900);
INSERT INTO hg18.refGene VALUES
('NM_001510','chr4',93590000,95060000),
('NM_005172','chr4',94969600,94970650),
('NM_020159','chr4',95348000,95434000),
('NM_001128429','chr4',95348000,95434000),
('NM_001128430','chr4',95348000,95434000),
('NM_014485','chr4',95438000,95480000),
('NM_006457','chr4',95593000,95813000),
('NM_001011513','chr4',95593000,95813000),
('NM_001011515','chr4',95594000,95813000),
('NM_001011516','chr4',95594000,95813000),
('NM_001203','chr4',96159000,96238000),
('NM_003728','chr4',96300000,96690000),
('NM_174952','chr4',98487000,98783000),
('NM_021159','chr4',99401000,99585000),
('NM_001100426','chr4',99401000,99585000),
('NM_001100427','chr4',99401000,99585000),
('NM_001100428','chr4',99401000,99585000),
('NM_001100429','chr4',99401000,99585000),
('NM_001100430','chr4',99401000,99585000),
('NM_005723','chr4',99598000,99702000),
('NM_001128431','chr4',99598000,99702000);
-- hg19 holds the same features, 50 kb further on; its repeats sit in one rmsk table.
INSERT INTO hg19.genomicSuperDups SELECT chrom, chromStart + 50000, chromEnd + 50000 FROM hg18.genomicSuperDups;
INSERT INTO hg19.refGene SELECT name, chrom, txStart + 50000, txEnd + 50000 FROM hg18.refGene;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr1_rmsk;
INSERT INTO hg19.chr1_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr1_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr2_rmsk;
INSERT INTO hg19.chr2_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr2_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr3_rmsk;
INSERT INTO hg19.chr3_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr3_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr4_rmsk;
INSERT INTO hg19.chr4_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr4_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr5_rmsk;
INSERT INTO hg19.chr5_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr5_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr6_rmsk;
INSERT INTO hg19.chr6_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr6_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr7_rmsk;
INSERT INTO hg19.chr7_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr7_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr8_rmsk;
INSERT INTO hg19.chr8_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr8_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr9_rmsk;
INSERT INTO hg19.chr9_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr9_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr10_rmsk;
INSERT INTO hg19.chr10_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr10_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr11_rmsk;
INSERT INTO hg19.chr11_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr11_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr12_rmsk;
INSERT INTO hg19.chr12_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr12_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr13_rmsk;
INSERT INTO hg19.chr13_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr13_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr14_rmsk;
INSERT INTO hg19.chr14_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr14_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr15_rmsk;
INSERT INTO hg19.chr15_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr15_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr16_rmsk;
INSERT INTO hg19.chr16_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr16_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr17_rmsk;
INSERT INTO hg19.chr17_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr17_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr18_rmsk;
INSERT INTO hg19.chr18_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr18_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr19_rmsk;
INSERT INTO hg19.chr19_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr19_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr20_rmsk;
INSERT INTO hg19.chr20_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr20_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr21_rmsk;
INSERT INTO hg19.chr21_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr21_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chr22_rmsk;
INSERT INTO hg19.chr22_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chr22_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chrX_rmsk;
INSERT INTO hg19.chrX_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chrX_intronEst;
INSERT INTO hg19.rmsk SELECT repClass, genoStart + 50000, genoEnd + 50000 FROM hg18.chrY_rmsk;
INSERT INTO hg19.chrY_intronEst SELECT tStart + 50000, tEnd + 50000 FROM hg18.chrY_intronEst;
CREATE USER IF NOT EXISTS 'genome'@'%';
CREATE USER IF NOT EXISTS 'genome'@'localhost';
GRANT SELECT ON hg18.* TO 'genome'@'%', 'genome'@'localhost';
GRANT SELECT ON hg19.* TO 'genome'@'%', 'genome'@'localhost';


-- 流水号表: DBUtil.getTableSeq 按 seq_code 递增 seq_valu
CREATE TABLE IF NOT EXISTS yxbase_table (
  seq_code VARCHAR(100) NOT NULL PRIMARY KEY,
  seq_desc VARCHAR(200),
  seq_valu BIGINT NOT NULL DEFAULT 0
);

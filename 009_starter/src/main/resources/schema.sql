-- 单体程序所需的表 (MariaDB)

-- 凭证操作日志
CREATE TABLE IF NOT EXISTS GAL_LOG_VOU_OPER (
  LOG_ID VARCHAR(64) NOT NULL PRIMARY KEY,
  ACTION_ID VARCHAR(64),
  ACTION_TYPE VARCHAR(64),
  LOG_SOURCE VARCHAR(32),
  VOU_ID VARCHAR(64),
  FISCAL INT,
  AGY_CODE VARCHAR(64),
  ACB_CODE VARCHAR(64),
  PERD INT,
  VOU_TYPE_CODE VARCHAR(64),
  VOU_NO VARCHAR(32),
  HIS_VOU_ID VARCHAR(64),
  HIS_VOU_NO VARCHAR(32),
  OPERATOR VARCHAR(64),
  OPERATOR_NAME VARCHAR(200),
  OPER_TIME DATETIME,
  OPER_IP VARCHAR(64),
  IS_SUCCESS INT,
  ERROR_CODE VARCHAR(64),
  DESCPT VARCHAR(2000),
  ACTION_COST_MILLS BIGINT,
  REMARK VARCHAR(2000),
  FUNCTION_CODE VARCHAR(64),
  BEFORE_VOU_VER INT,
  ERR_IMG_REF_ID VARCHAR(64),
  TENANT_ID VARCHAR(64),
  MOF_DIV_CODE VARCHAR(64),
  KEY IDX_GAL_LOG_VOU_OPER_VOU_ID (VOU_ID)
);

CREATE TABLE IF NOT EXISTS pty_role (
  role_id VARCHAR(64) NOT NULL PRIMARY KEY,
  role_code VARCHAR(64),
  role_name VARCHAR(200),
  role_type VARCHAR(32),
  role_scope VARCHAR(32),
  agy_code VARCHAR(64),
  user_code VARCHAR(64),
  fiscal INT,
  skip_url VARCHAR(500),
  is_delete VARCHAR(2),
  field01 VARCHAR(200),
  create_time DATETIME,
  last_modify_time VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS pty_auth_party (
  role_code VARCHAR(64) NOT NULL,
  party_code VARCHAR(64) NOT NULL,
  party_type VARCHAR(32),
  role_type VARCHAR(32),
  mof_div_code VARCHAR(32),
  fiscal INT,
  new_role_code VARCHAR(64),
  new_party_code VARCHAR(64),
  create_user VARCHAR(64),
  create_time DATETIME
);

CREATE TABLE IF NOT EXISTS fr_log (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  agy_code VARCHAR(64),
  task_id VARCHAR(64),
  fiscal INT,
  method_name VARCHAR(200),
  created_time VARCHAR(32),
  run_time VARCHAR(32),
  message TEXT,
  ver VARCHAR(8)
);

-- 报表打印设置表
CREATE TABLE IF NOT EXISTS fr_template_print (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  user_code VARCHAR(64),
  user_name VARCHAR(200),
  creator VARCHAR(64),
  creator_name VARCHAR(200),
  created_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(200),
  modified_time VARCHAR(32),
  ver INT
);

-- 报表批注记录表
CREATE TABLE IF NOT EXISTS fr_report_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  task_id VARCHAR(64),
  perd_type INT,
  fiscal INT,
  agy_code VARCHAR(64),
  agy_name VARCHAR(200),
  adm_code VARCHAR(64),
  creator VARCHAR(64),
  creator_name VARCHAR(200),
  created_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(200),
  modified_time VARCHAR(32),
  ver INT,
  disp_order INT,
  trans_type VARCHAR(64),
  template_id VARCHAR(64),
  sel_row VARCHAR(32),
  sel_col VARCHAR(32),
  commentor VARCHAR(64),
  comment_msg TEXT
);

-- 跨报表汇总设置表
CREATE TABLE IF NOT EXISTS fr_span_collect (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  fiscal_year INT,
  agency_code VARCHAR(64),
  mof_div_code VARCHAR(64),
  trans_type VARCHAR(64),
  task_id VARCHAR(64),
  template_id VARCHAR(64),
  span_task_id VARCHAR(64),
  span_template_id VARCHAR(64),
  is_enabled INT,
  is_deleted INT,
  disp_order INT,
  ver INT,
  create_user VARCHAR(200),
  create_user_code VARCHAR(64),
  create_time VARCHAR(32),
  update_user VARCHAR(200),
  update_user_code VARCHAR(64),
  update_time VARCHAR(32)
);


-- 打印方案
CREATE TABLE IF NOT EXISTS GAL_PRINT_SCHEME (
  schm_id VARCHAR(64) NOT NULL PRIMARY KEY,
  acb_code VARCHAR(64),
  acb_name VARCHAR(200),
  acs_code VARCHAR(64),
  agy_code VARCHAR(64),
  agy_name VARCHAR(200),
  created_time VARCHAR(32),
  creator VARCHAR(64),
  creator_name VARCHAR(200),
  fiscal INT,
  function_code VARCHAR(64),
  is_default INT,
  is_prepaper VARCHAR(8),
  modified_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(200),
  owner_code VARCHAR(64),
  owner_name VARCHAR(200),
  scheme_content TEXT,
  scheme_name VARCHAR(200),
  share_level VARCHAR(32),
  src_schm_id VARCHAR(64),
  tmpl_name VARCHAR(200),
  ver INT,
  TENANT_ID VARCHAR(64),
  MOF_DIV_CODE VARCHAR(64)
);

-- 打印明细(每个科目一行)
CREATE TABLE IF NOT EXISTS GAL_PRINT_DETAIL (
  detail_id VARCHAR(64) NOT NULL PRIMARY KEY,
  acb_code VARCHAR(64),
  acb_name VARCHAR(200),
  aco_code VARCHAR(64),
  aco_name VARCHAR(200),
  agy_code VARCHAR(64),
  agy_name VARCHAR(200),
  created_time VARCHAR(32),
  creator VARCHAR(64),
  creator_name VARCHAR(200),
  fiscal INT,
  function_code VARCHAR(64),
  modified_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(200),
  page_start INT,
  perd INT,
  print_count BIGINT,
  print_time VARCHAR(32),
  printer VARCHAR(64),
  scheme_name VARCHAR(200),
  schm_id VARCHAR(64),
  ver INT,
  page_count INT,
  acitem_group VARCHAR(200),
  start_time VARCHAR(32),
  end_time VARCHAR(32),
  acitem_name VARCHAR(200),
  TENANT_ID VARCHAR(64),
  MOF_DIV_CODE VARCHAR(64)
);

-- 打印任务
CREATE TABLE IF NOT EXISTS gal_print_task (
  task_id VARCHAR(64) NOT NULL PRIMARY KEY,
  task_name VARCHAR(200),
  task_status VARCHAR(32),
  print_type VARCHAR(32),
  start_time VARCHAR(32),
  ready_time VARCHAR(32),
  finsh_time VARCHAR(32),
  creator VARCHAR(64),
  fiscal INT,
  creator_name VARCHAR(200),
  print_prj VARCHAR(200),
  is_sync INT,
  comments VARCHAR(2000),
  agy_code VARCHAR(64),
  acb_code VARCHAR(64),
  scheme_name VARCHAR(200),
  conditions TEXT,
  attach_id VARCHAR(64),
  print_set TEXT,
  scheme_id VARCHAR(64),
  TENANT_ID VARCHAR(64),
  MOF_DIV_CODE VARCHAR(64)
);

-- 封皮总页数的查询(GalPrintDetailService.getTotalPageCount)用小写表名 gal_print_detail, 实体映射为 GAL_PRINT_DETAIL;
-- 表名区分大小写时以视图提供小写名
CREATE VIEW IF NOT EXISTS gal_print_detail AS SELECT * FROM GAL_PRINT_DETAIL;

CREATE TABLE IF NOT EXISTS mad_national_industry (
  mad_id VARCHAR(64) NOT NULL PRIMARY KEY,
  parent_id VARCHAR(64),
  fiscal INT,
  agy_code VARCHAR(64),
  mad_code VARCHAR(64),
  mad_name VARCHAR(200),
  is_enabled INT,
  is_addsub INT,
  is_issued INT,
  is_leaf INT,
  level_no INT,
  is_deleted INT,
  parent_code VARCHAR(64),
  mad_fname VARCHAR(200),
  mad_code01 VARCHAR(64),
  mad_id01 VARCHAR(64),
  mad_code02 VARCHAR(64),
  mad_id02 VARCHAR(64),
  mad_code03 VARCHAR(64),
  mad_id03 VARCHAR(64),
  mad_code04 VARCHAR(64),
  mad_id04 VARCHAR(64),
  mad_code05 VARCHAR(64),
  mad_id05 VARCHAR(64),
  mad_code06 VARCHAR(64),
  mad_id06 VARCHAR(64),
  mad_code07 VARCHAR(64),
  mad_id07 VARCHAR(64),
  mad_code08 VARCHAR(64),
  mad_id08 VARCHAR(64),
  mad_code09 VARCHAR(64),
  mad_id09 VARCHAR(64),
  field01 VARCHAR(64),
  field02 VARCHAR(64),
  field03 VARCHAR(64),
  field04 VARCHAR(64),
  field05 VARCHAR(64),
  comments VARCHAR(500),
  counter_cnt INT,
  creator VARCHAR(64),
  creator_name VARCHAR(64),
  created_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(64),
  modified_time VARCHAR(32),
  adm_code VARCHAR(64),
  ver INT,
  agy_name VARCHAR(200),
  src_mad_id VARCHAR(64),
  dtx_batch_id VARCHAR(64),
  tenant_id VARCHAR(64),
  mof_div_code VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS MAD_AGENCY_EXT_LOG (
  ID VARCHAR(64) NOT NULL PRIMARY KEY,
  AGENCY_EXT_ID VARCHAR(64),
  AGENCY_EXT_CODE VARCHAR(64),
  AGENCY_EXT_NAME VARCHAR(200),
  CHANGE_ITEM_CODE VARCHAR(64),
  CHANGE_ITEM_NAME VARCHAR(200),
  BEFORE_CHANGE_VALUE TEXT,
  AFTER_CHANGE_VALUE TEXT,
  OPERATOR VARCHAR(64),
  OPERATOR_NAME VARCHAR(100),
  OPERATOR_TIME VARCHAR(32),
  FISCAL INT
);

-- 总工会白名单
CREATE TABLE IF NOT EXISTS fr_zgh_white (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  handle_code VARCHAR(64),
  handle_name VARCHAR(200),
  handle_value VARCHAR(500),
  user_code VARCHAR(64),
  agy_code VARCHAR(64),
  fiscal VARCHAR(16),
  remark VARCHAR(500),
  created_time VARCHAR(32),
  ver VARCHAR(8)
);

-- 总工会年度配置
CREATE TABLE IF NOT EXISTS fr_zgh_year_config (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  type_code VARCHAR(64),
  type_name VARCHAR(200),
  `year` VARCHAR(16),
  fiscal INT,
  agy_code VARCHAR(64),
  acb_code VARCHAR(64),
  adm_code VARCHAR(64),
  creator VARCHAR(64),
  creator_name VARCHAR(200),
  created_time VARCHAR(32),
  modifier VARCHAR(64),
  modifier_name VARCHAR(200),
  modified_time VARCHAR(32),
  ver INT,
  disp_order INT
);

-- 总工会封面
CREATE TABLE IF NOT EXISTS fr_zgh_cover_inquiry (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  org_id VARCHAR(64),
  agy_code VARCHAR(64),
  agy_name VARCHAR(200),
  unit_manager VARCHAR(100),
  business_address VARCHAR(500),
  fiscal VARCHAR(16),
  accounting_manager VARCHAR(100),
  reimbursement_accounting VARCHAR(100),
  founder VARCHAR(100),
  build_time VARCHAR(32),
  reviser_time VARCHAR(32),
  reviser VARCHAR(100),
  build VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS pty_user_oper_log (
  log_id VARCHAR(64) NOT NULL PRIMARY KEY,
  model VARCHAR(64),
  method_type VARCHAR(64),
  method_type_desc VARCHAR(200),
  remark TEXT,
  menu_name VARCHAR(200),
  log_type VARCHAR(32),
  user_code VARCHAR(64),
  oper_time DATETIME,
  mof_div_code VARCHAR(32)
);

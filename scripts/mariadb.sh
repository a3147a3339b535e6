#!/bin/bash
# Installs and starts MariaDB on 127.0.0.1:3306, creates database and user obdatix
# (password obdatix) and loads the schema. Safe to run more than once.
set -e
cd "$(dirname "$0")/.."
SUDO=""
[ "$(id -u)" = 0 ] || SUDO=sudo

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get update
  $SUDO apt-get install -y mariadb-server
fi

if ! $SUDO mariadb-admin ping >/dev/null 2>&1; then
  $SUDO mkdir -p /run/mysqld
  $SUDO chown mysql:mysql /run/mysqld
  $SUDO sh -c 'nohup mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &'
  for i in $(seq 60); do
    $SUDO mariadb-admin ping >/dev/null 2>&1 && break
    sleep 1
  done
fi

$SUDO mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS obdatix;
CREATE USER IF NOT EXISTS 'obdatix'@'127.0.0.1' IDENTIFIED BY 'obdatix';
CREATE USER IF NOT EXISTS 'obdatix'@'localhost' IDENTIFIED BY 'obdatix';
GRANT ALL PRIVILEGES ON obdatix.* TO 'obdatix'@'127.0.0.1';
GRANT ALL PRIVILEGES ON obdatix.* TO 'obdatix'@'localhost';
FLUSH PRIVILEGES;
SQL
$SUDO mariadb obdatix < src/main/resources/sql/yxbase_table.sql
echo "MariaDB ready on 127.0.0.1:3306, database obdatix"

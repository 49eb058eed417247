#!/usr/bin/env bash
# Starts the app's backend in the background: PostgreSQL (database and role guessmyage), then
# Parse Server at http://localhost:1337/parse, logging to server/parse-server.log and server/logs/.
# Running it again while the server is up does nothing.
set -euo pipefail
cd "$(dirname "$0")"
health=http://localhost:1337/parse/health
curl -sf "$health" >/dev/null && exit 0

command -v pg_ctlcluster >/dev/null || { apt-get update && apt-get install -y postgresql; }
pg_isready -q -h localhost || service postgresql start
for i in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_admin() { su postgres -c "psql -qtA -c \"$1\""; }
[ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname='guessmyage'")" = 1 ] ||
  psql_admin "CREATE ROLE guessmyage LOGIN PASSWORD 'guessmyage'"
[ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname='guessmyage'")" = 1 ] ||
  psql_admin "CREATE DATABASE guessmyage OWNER guessmyage"

[ -d node_modules ] || npm ci --no-audit --no-fund
nohup npx parse-server config.json > parse-server.log 2>&1 &
for i in $(seq 60); do curl -sf "$health" >/dev/null && exit 0; sleep 1; done
echo "Parse Server did not come up; see server/parse-server.log" >&2
exit 1

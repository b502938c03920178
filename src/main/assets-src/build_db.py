#!/usr/bin/env python3
"""Builds the databases that WelcomeActivity copies from the assets at every start, from the SQL
scripts beside this file: region.sql -> region-1.0.1.db, property.sql -> property-1.0.1.db.

    python3 src/main/assets-src/build_db.py [output dir]   (default: src/main/assets)
"""
import os
import sqlite3
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
DATABASES = {"region.sql": "region-1.0.1.db", "property.sql": "property-1.0.1.db"}


def build(sql_name, db_path):
    if os.path.exists(db_path):
        os.remove(db_path)
    with open(os.path.join(HERE, sql_name), encoding="utf-8") as f:
        script = f.read()
    db = sqlite3.connect(db_path)
    db.executescript(script)
    db.commit()
    db.close()


def main():
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "assets")
    os.makedirs(out, exist_ok=True)
    for sql_name, db_name in DATABASES.items():
        build(sql_name, os.path.join(out, db_name))


if __name__ == "__main__":
    main()

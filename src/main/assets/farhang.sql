-- Source of farhang.db, the dictionary that AppDatabase opens with createFromAsset.
-- Remake: rm -f farhang.db && sqlite3 farhang.db < farhang.sql
CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, article TEXT, favourite INTEGER);
CREATE TABLE history (word_id INTEGER, created_at TEXT);
INSERT INTO words (word, article, favourite) VALUES
    ('книга', 'китоб', 0),
    ('вода', 'об', 0),
    ('город', 'шаҳр', 0),
    ('дорога', 'роҳ', 0),
    ('молоко', 'шир', 0),
    ('окно', 'тиреза', 0),
    ('солнце', 'офтоб', 0),
    ('хлеб', 'нон', 0);
PRAGMA user_version = 1;

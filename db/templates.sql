-- Template rows (TEMPLATES of DBStructure). Loaded only into the reference database after
-- db/schema.sql; DBDump copies these rows into DBStructure.java, and DBUpgrade reloads the
-- template tables from it and copies missing rows to every company (tchk, tcheck, ...).
-- No backslashes or double quotes here: DBDump writes the values into Java string literals.

-- GlavniMenuMPVP parses this value as a number at start (0 = classic desktop)
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip)
     values ('ALL', 'WIN_10_TYPE', '0', 'Izgled radne povrsine (0 klasicni, 1 Windows 10)', 0, '');

-- the report choices of the retail statistics (Mp70p01 also for Mp77p01, Mp70p06 for Mp70p10, Mp70p07 for
-- Mp70p071): table row n (redni n) starts report n, status 1 = ticked
insert into tchk_t (program, redni, opis, status, kontrola, tip) values
 ('Mp70p01', 1, 'Promet, porez i marza po trgovinama', 1, 0, ''),
 ('Mp70p01', 2, 'Ulazi u trgovine (primke)', 0, 0, ''),
 ('Mp70p05', 1, 'Artikli trgovine koji nisu prodavani', 1, 0, ''),
 ('Mp70p05', 2, 'Artikli svih trgovina koji nisu prodavani', 0, 0, ''),
 ('Mp70p06', 1, 'Rekapitulacija prometa po godinama', 1, 0, ''),
 ('Mp70p07', 1, 'Stanje zaliha po dobavljacima', 1, 0, ''),
 ('Mp70p07', 2, 'Stanje zaliha po dobavljacima i artiklima', 0, 0, ''),
 ('Mp70p08', 1, 'Prodaja artikala', 1, 0, ''),
 ('Mp70p08', 2, 'Top lista sa tocnom marzom', 0, 0, ''),
 ('Mp70p08', 3, 'Top lista sa prosjecnom marzom', 0, 0, ''),
 ('Mp70p08', 4, 'Top lista po trgovinama sa prosjecnom marzom', 0, 0, ''),
 ('Mp70p08', 5, 'Top lista po trgovinama sa tocnom marzom', 0, 0, '');

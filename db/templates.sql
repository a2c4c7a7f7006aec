-- Template rows (TEMPLATES of DBStructure). Loaded only into the reference database after
-- db/schema.sql; DBDump copies these rows into DBStructure.java, and DBUpgrade reloads the
-- template tables from it and copies missing rows to every company (tchk, tcheck, ...).
-- No backslashes or double quotes here: DBDump writes the values into Java string literals.

-- GlavniMenuMPVP parses this value as a number at start (0 = classic desktop)
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip)
     values ('ALL', 'WIN_10_TYPE', '0', 'Izgled radne povrsine (0 klasicni, 1 Windows 10)', 0, '');

-- the row count of the retail lists (Mp33p02c_1, Mp55p01) parsed as a number
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip)
     values ('Mp21p01', 'BROJ_STAVAKA', '200', 'Broj stavaka u listi', 0, '');

-- the default kind of traffic of the price change records (Mp34p02_1 Zapisnik sa kase, Mp46p02_1 and
-- Mp46p03_1 of zap001) parsed as a number; 0: none, the operator types it (ctrl_all demands one)
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip)
     values ('Mp34p02_1', 'SIFPROM', '0', 'Vrsta prometa zapisnika', 0, '');

-- VP statistics: the check list rows of these screens pick the reports that Stampa runs
insert into tchk_t (program, redni, opis, status, kontrola, tip) values
  ('Vp70p02', 1, 'Prodaja artikala', 1, 0, ''),
  ('Vp70p02', 2, 'Top lista artikala sa marzom', 0, 0, ''),
  ('Vp70p02', 3, 'Top lista artikala sa marzom po skladistima', 0, 0, ''),
  ('Vp70p02', 4, 'Top lista artikala po skladistima', 0, 0, ''),
  ('Vp70p02', 5, 'Top lista artikala po skladistima (kolicina)', 0, 0, ''),
  ('Vp70p03', 1, 'Top lista dobavljaca', 1, 0, ''),
  ('Vp70p03', 2, 'Top lista dobavljaca po skladistima', 0, 0, ''),
  ('Vp70p04', 1, 'Top lista artikala po dobavljacu', 1, 0, ''),
  ('Vp70p04', 2, 'Top lista artikala po dobavljacu s marzom', 0, 0, ''),
  ('Vp70p04', 3, 'Top lista artikala po dobavljacu s marzom po skladistima', 0, 0, ''),
  ('Vp70p07', 1, 'Stanje zaliha po dobavljacima', 1, 0, ''),
  ('Vp70p07', 2, 'Stanje zaliha po dobavljacima i artiklima', 0, 0, ''),
  ('Vp71p04', 1, 'Top lista artikala po kupcu', 1, 0, ''),
  ('Vp71p04', 2, 'Top lista artikala po kupcu s marzom', 0, 0, ''),
  ('Vp71p04', 3, 'Top lista artikala po kupcu po skladistima', 0, 0, ''),
  ('Vp71p04', 4, 'Top lista artikala po kupcu s marzom po skladistima', 0, 0, ''),
  ('Vp71p04', 5, 'Cjenik artikala', 0, 0, '');

-- the lowest partner code the VP statistics by supplier and by customer list when no partner is chosen
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip) values
  ('Vp70p01', 'OD_PARTNERA', '0', 'Statistika VP od sifre partnera', 0, ''),
  ('Vp71p01', 'OD_PARTNERA', '0', 'Statistika VP po kupcima od sifre partnera', 0, '');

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

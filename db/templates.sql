-- Template rows (TEMPLATES of DBStructure). Loaded only into the reference database after
-- db/schema.sql; DBDump copies these rows into DBStructure.java, and DBUpgrade reloads the
-- template tables from it and copies missing rows to every company (tchk, tcheck, ...).
-- No backslashes or double quotes here: DBDump writes the values into Java string literals.

-- GlavniMenuMPVP parses this value as a number at start (0 = classic desktop)
insert into tcheck_t (program, id, sifra, naziv, kontrola, tip)
     values ('ALL', 'WIN_10_TYPE', '0', 'Izgled radne povrsine (0 klasicni, 1 Windows 10)', 0, '');

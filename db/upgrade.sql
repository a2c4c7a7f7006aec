-- Columns whose type changed from varchar to a number or a date, which DBUpgrade's rebuild
-- (insert ... select) cannot convert: changed here in an existing database before DBUpgrade runs.
-- Each change runs only while the column is still varchar, so the file can run at every start.
do $$
declare
  c record;
begin
  for c in select * from (values
      ('tzbird', 'poduzece', 'int4'), ('tzbird', 'godina', 'int4'), ('tzbird', 'oj', 'int4'),
      ('tzbird', 'mzbir', 'int4'), ('tzbirk', 'poduzece', 'int4'), ('tzbirk', 'godina', 'int4'),
      ('tzbirk', 'oj', 'int4'), ('tzbirk', 'mzbir', 'int4'), ('tpriglad_vp', 'poduzece', 'int4'),
      ('tpriglad_vp', 'godpri', 'int4'), ('tpriglad_vp', 'datdosp', 'date'), ('trobgrup', 'sifkalo_vp', 'int4'),
      ('tporstop', 'stopa2', 'numeric(18,4)'), ('tporstop', 'stopa3', 'numeric(18,4)'),
      ('f_radnici', 'poduzece', 'int4'), ('tizvor', 'datumod', 'date'), ('tstope', 'datkam', 'date'),
      ('tobrkam', 'datkam', 'date'), ('tpdv_2014', 'p_01_11_r', 'numeric(18,4)'),
      ('tpdvsta_2014', 'p_01_11_r', 'numeric(18,4)'), ('tblaga', 'poduzece', 'int4'), ('tblaga', 'godina', 'int4'),
      ('tblaga', 'oj', 'int4'), ('tblaga', 'brblag', 'int4'), ('tblizv', 'poduzece', 'int4'),
      ('tblizv', 'oj', 'int4'), ('tblizv', 'brblag', 'int4'), ('tblizv', 'datumbi', 'date'),
      ('tblizv', 'datumod', 'date'), ('tblizv', 'datumdo', 'date'), ('tvrdok', 'poduzece', 'int4'),
      ('tpdvsta_2014', 'broobrli', 'int4'), ('tobrada_ov', 'sysdat', 'timestamp'),
      ('tartikli_dodaciii', 'vpmarz', 'numeric(18,4)'), ('m_trobgrup', 'poduzece', 'int4'),
      ('tradmje_ug', 'poduzece', 'int4'), ('tobrnak_ug', 'nakizn', 'numeric(18,4)'), ('tide', 'poduzece', 'int4'),
      ('tide', 'brobrad', 'int4'), ('tgrupa', 'sifgru', 'int4'), ('torgjeds', 'poduzece', 'int4')
    ) as t(tab, col, typ)
  loop
    if exists (select 1 from information_schema.columns
                where table_schema = current_schema() and table_name = c.tab and column_name = c.col
                  and data_type = 'character varying') then
      execute format('alter table %I alter %I type %s using nullif(trim(%I), '''')::%s', c.tab, c.col, c.typ, c.col, c.typ);
    end if;
  end loop;
end $$;

-- A default DBUpgrade does not add to an existing column: the payment order keys (tvirman.redni,
-- tvirman_ug.redni), which Li03p01_2 and the ug payment orders leave to the sequence.
do $$
begin
  if exists (select 1 from information_schema.tables where table_schema = current_schema() and table_name = 'tvirman') then
    alter table tvirman alter column redni set default nextval('tvirmanseq');
  end if;
  if exists (select 1 from information_schema.columns
              where table_schema = current_schema() and table_name = 'tvirman_ug' and column_name = 'redni'
                and column_default is null) then
    alter table tvirman_ug alter redni set default nextval('tvirmanseq');
  end if;
end $$;

-- tartikli had a column kolicina that no statement uses; its name made the receipts' unqualified
-- kolicina ambiguous wherever tartikli is joined (Vp70p04_1.._3)
alter table if exists tartikli drop column if exists kolicina;

-- Seed of a new installation: the first company and the first operator, so that the first
-- user can log in. Run it once on the empty database of Blue.properties, before the program
-- starts for the first time (db/README.md):
--
--     psql -h 127.0.0.1 -U blue -d blue -v ON_ERROR_STOP=1 -f db/seed.sql
--
-- At the first start DBUpgrade (util/db/DBStructure) creates all other tables, loads the
-- template tables and copies the template settings (tchk, tcheck, tvrdokum, ...) to the
-- companies of tpoduzece, so the company has to exist before that run. Running the seed again
-- changes nothing.
--
-- Operator admin, password admin, level 0 (supervisor) in company 1 for the current year.
-- Change the password after the first login (Mp02p01).

-- the same definitions as in db/schema.sql (DBUpgrade compares them with DBStructure)
create table if not exists tpoduzece (
    poduzece int4 not null,
    godina int4 not null,
    naziv varchar(255),
    status int4 default 0,
    constraint tpoduzece_pkey primary key (poduzece, godina)
);

create table if not exists tauthor (
    poduzece int4 not null,
    kor_ime varchar(255) not null,
    pass varchar(255),
    ime varchar(255),
    nivo int4 default 0,
    skladiste int4 default 0,
    trgovina int4 default 0,
    oib varchar(255),
    filepotpis varchar(255),
    novi int4 default 0,
    filepotpis_hefica varchar(255),
    constraint tauthor_pkey primary key (poduzece, kor_ime)
);

-- schema version 0: lower than any DBStructure, so the first start upgrades and loads templates
create table if not exists tdb (
    version int4
);
insert into tdb
select 0
 where not exists (select 1 from tdb);

-- sequences are used through nextval() and are not part of DBStructure
create sequence if not exists tvirmanseq;
create sequence if not exists takonlseq;

insert into tpoduzece (poduzece, godina, naziv, status)
select 1, extract(year from current_date)::int4, 'Poduzece 1', 0
 where not exists (select 1 from tpoduzece where poduzece = 1);

insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib, filepotpis, novi)
select 1, 'admin', 'admin', 'Administrator', 0, 0, 0, '', null, 0
 where not exists (select 1 from tauthor where poduzece = 1 and trim(kor_ime) = 'admin');

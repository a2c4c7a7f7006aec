-- Seed of a new installation: the first company and the first operator, so that the first
-- user can log in, and what the first jobs read for them. Run it once on the empty database of Blue.properties, before the program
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

-- shop (trgovina) 1: the invoicing programs of FD and Fo look up articles and services under oj 1,
-- and Artikli / Usluge saves them under the operator's trgovina
insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib, filepotpis, novi)
select 1, 'admin', 'admin', 'Administrator', 0, 0, 1, '', null, 0
 where not exists (select 1 from tauthor where poduzece = 1 and trim(kor_ime) = 'admin');

-- What the first jobs read for the company. Only the columns filled here: DBUpgrade completes
-- these tables to their db/schema.sql definitions at the first start and keeps the rows.
create table if not exists tdrzava (
    sifdrz int4 default 0,
    nazdrz varchar(255),
    kod2 varchar(255),
    kod3 varchar(255)
);

create table if not exists tmjesto (
    sifmje int4 default 0,
    nazmje varchar(255)
);

create table if not exists tpartner (
    poduzece int4 not null,
    sifpart int4 not null,
    nazpart1 varchar(255),
    nazpart2 char(250),
    ulpart char(250),
    sifmje int4 default 0,
    zirorac varchar(255),
    pdvbroj varchar(255),
    sifdrz int4 default 0,
    oib varchar(255),
    iban varchar(255)
);

create table if not exists tcheck (
    poduzece int4 not null,
    program varchar(255) not null,
    id varchar(255) not null,
    sifra varchar(255)
);

-- the country that the partner form proposes
insert into tdrzava (sifdrz, nazdrz, kod2, kod3)
select 191, 'Hrvatska', 'HR', 'HRV'
 where not exists (select 1 from tdrzava where sifdrz = 191);

-- the company's place, and the company as its own partner (the seller of its e-invoices)
insert into tmjesto (sifmje, nazmje)
select 10000, 'Zagreb'
 where not exists (select 1 from tmjesto where sifmje = 10000);

insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, zirorac, pdvbroj, sifdrz, oib, iban)
select 1, 1, 'Poduzece 1', '', '', 10000, '', '', 191, '', ''
 where not exists (select 1 from tpartner where poduzece = 1 and sifpart = 1);

-- the default tax code of the article form (Mp21p01_1 parses it as a number; 0: none)
insert into tcheck (poduzece, program, id, sifra)
select 1, 'Mp21p01', 'SIFPOR', '0'
 where not exists (select 1 from tcheck where poduzece = 1 and program = 'Mp21p01' and id = 'SIFPOR');

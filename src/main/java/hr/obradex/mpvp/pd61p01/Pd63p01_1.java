/*
 * Produces one XML return file for a company and a period. The constructor reads positional
 * arguments, loads settings through IniXml, opens a JDBC connection and hands a fresh JAXB
 * ObrazacPDV root to KreirajXML. KreirajXML reads the period's amounts row from tpdv_2014. It then
 * calls CitajPoduzece, citaj_partnera and citaj_tpdvgla in that order, and they fill shared w_
 * fields with the company, partner and office data that the header is built from. Amounts become
 * BigDecimals rounded half-up to two places and are placed in the STijelo body. When no row
 * matches, no file is written; any Exception reaching the constructor's outer handler is rethrown
 * as a BMException after a close of the connection is attempted.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac90.Metapodaci;
import hr.obradex.xml.pdvobrazac90.ObjectFactory;
import hr.obradex.xml.pdvobrazac90.ObrazacPDV;
import hr.obradex.xml.pdvobrazac90.SAdresa;
import hr.obradex.xml.pdvobrazac90.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac90.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac90.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac90.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac90.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac90.SIsporuka;
import hr.obradex.xml.pdvobrazac90.SIsporukaNekretnina;
import hr.obradex.xml.pdvobrazac90.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac90.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac90.SObracunSastavio;
import hr.obradex.xml.pdvobrazac90.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac90.SRazdoblje;
import hr.obradex.xml.pdvobrazac90.STijelo;
import hr.obradex.xml.pdvobrazac90.STipTemeljni;
import hr.obradex.xml.pdvobrazac90.SUskladjenost;
import hr.obradex.xml.pdvobrazac90.SZaglavlje;
import hr.obradex.xml.pdvobrazac90.TFormat;
import hr.obradex.xml.pdvobrazac90.TJezik;
import hr.obradex.xml.pdvobrazac90.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Pd63p01_1 {

    /**
     * Settings filled in the constructor from IniXml.opcije. A key that is missing yields the
     * literal text "N/A", so a missing dbDriver or dbUrl shows up only later, when loading the
     * driver or connecting fails.
     */
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";

    /**
     * The one JDBC connection used by KreirajXML and the three readers. It is opened before
     * KreirajXML runs and closed at the end of the constructor, so none of those methods can work
     * outside that window.
     */
    Connection con;

    // parametri poziva
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    /**
     * Target path of the XML file; FileOutputStream creates or overwrites it only when a data row
     * was found.
     */
    String w_outfile = "";

    /**
     * Period bounds as text in the configured dateFormat, taken from argument positions 8 and 9
     * and parsed into d_oddatuma and d_dodatuma.
     */
    String w_oddatuma = "";
    String w_dodatuma = "";
    String w_napomena = "";
    String w_ime = "";
    String w_prezime = "";
    String w_telefon1 = "";
    String w_telefon2 = "";
    String w_email = "";
    /**
     * Parsed period bounds; they are bound as java.sql.Date in the tpdv_2014 query and copied into
     * Calendars for the header's Razdoblje.
     */
    Date d_oddatuma = null;
    Date d_dodatuma = null;

    int opcina = 0;
    String nazopc = "";

    /**
     * Company identifier from matbroj, left-padded to 11 characters by CitajPoduzece. It is
     * checked with Fun.KontrolaOIB and written as the obligor's OIB.
     */
    String w_vloib = "";
    /**
     * Partner code read from the company row; citaj_partnera uses it to find the name, street and
     * place that go into the header.
     */
    long w_sifpart = 0;
    int w_vobu = 0;
    int w_sifmba = 0;
    String w_obrtnica = "";
    String w_matbroj = "";
    String w_porured = "";
    /**
     * Office code as text. CitajPoduzece sets it, and citaj_tpdvgla replaces it only when it
     * parses to 0; the header's Ispostava gets the final value.
     */
    String w_porispostava = "";
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    /**
     * Place name of at most 35 characters, or placeholder text when no tmjesto row matches.
     */
    String w_mjepart = "";
    String w_pdvbroj = "";
    String w_porupr = "";
    String w_nackla = "";

    /**
     * Does all the work on construction, so building the file means creating an instance.
     * Arguments are read by position up to index 16, so args needs at least 17 elements; a shorter
     * array fails on access and comes back as a BMException. The steps run in a fixed order:
     * settings, date parsing, connection, tree building, writing, close.
     */
    public Pd63p01_1(String[] args) throws hr.obradex.util.BMException {

        // 0 -> sifpoduzeca
        // 1 -> nivo
        // 2 -> skl
        // 3 -> trg
        // 4 -> godina
        // 5 -> status
        // 6 -> operater
        // 7 -> out xml
        // 8 -> oddatuma
        // 9 -> dodatuma
        // 10 -> napomena
        // 12 -> autor - ime
        // 13 -> autor - prezime
        // 14 -> autor - telefon1
        // 15 -> autor - telefon2
        // 16 -> autor - mail

        try {
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_outfile = args[7];

            w_oddatuma = args[8];
            w_dodatuma = args[9];
            w_napomena = args[10];
            w_ime = args[12];
            w_prezime = args[13];
            // Spaces are stripped from both phone numbers, e.g. "01 234 567" becomes "01234567".
            w_telefon1 = args[14].replaceAll(" ", "");
            w_telefon2 = args[15].replaceAll(" ", "");
            w_email = args[16];

            // ---------------------- ucitaj xml parametre ----------------------------
            try {
                // A failure to load the settings is only printed, and reading continues with
                // whatever IniXml.opcije then holds.
                hr.obradex.util.IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
            dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
            dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

            // Unlike the other keys, this one has a usable default, the pattern dd/MM/yyyy, which
            // Str2Date applies to both period arguments.
            dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

            d_oddatuma = hr.obradex.util.Fun.Str2Date(w_oddatuma, dateFormat);
            d_dodatuma = hr.obradex.util.Fun.Str2Date(w_dodatuma, dateFormat);

            // ---------------------- konektanje ----------------------------
            try {
                // Loading the driver class by name registers it with DriverManager before
                // getConnection looks for a driver that accepts dbUrl. Any failure here is
                // rethrown at once as a BMException carrying the cause's message.
                Class.forName(dbDriver).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }

            // ---------------------- kreiraj XML ----------------------------

            JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac90");

            // The JAXB context covers the generated pdvobrazac90 package. This ObjectFactory
            // creates every element of the tree that the marshaller later serialises.
            ObjectFactory objFactory = new ObjectFactory();
            boolean imanesto = false;

            ObrazacPDV pdv = objFactory.createObrazacPDV();
            // KreirajXML fills pdv in place. It returns false only when tpdv_2014 has no row for
            // the company and period, and the file is written only when it returns true.
            imanesto = KreirajXML(pdv, objFactory);

            if (imanesto) {
                Marshaller m = jc.createMarshaller();
                // Formatted output is off, so the document is written without added indentation or
                // line breaks.
                m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
                m.marshal(pdv, new FileOutputStream(w_outfile));
            }

            // The no-data BMException is thrown inside the try, so the generic catch below still
            // attempts to close the connection and then rethrows a BMException with the same
            // message.
            if (!imanesto) {
                throw new hr.obradex.util.BMException(hr.obradex.util.Fun.Convert("Nema podataka za dane uvjete!"));
            }

            // ---------------------- kraj -----------------------------

            try {
                // On the normal path a close failure is only reported, because the file has
                // already been written by this point.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        } catch (javax.xml.bind.ValidationException e) {

            // A close failure is ignored here so that the validation error is the one reported to
            // the caller.
            try {
                con.close();
            } catch (Exception e1) {
            }

            e.printStackTrace();
            // The message starts with the source file name of the first frame in the linked
            // exception's stack whose method is serializeBody, for example "[Foo.java]", followed
            // by a newline and the linked exception's message. GetCause gives "" when there is no
            // such frame, so the prefix is then "[]".
            throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
        } catch (Exception e) {
            try {
                con.close();
            } catch (Exception e1) {
            }

            // Covers every other exception, including the no-data and invalid-OIB BMExceptions and
            // a short args array. Each is rethrown as a new BMException with only its message.
            // When the failure came before connecting, con is null, and the failing close is
            // swallowed by the inner catch.
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Walks the stack trace of ex from the most recent frame outward and returns the file name of
     * the first frame whose method name equals what exactly. With no match, or an empty stack, it
     * returns the empty string.
     */
    private String GetCause(Throwable ex, String what) {
        String res = "";
        StackTraceElement[] stk = ex.getStackTrace();
        for (int i = 0; i < stk.length; i++) {
            if (stk[i].getMethodName().compareTo(what) == 0) {
                res = stk[i].getFileName();
                break;
            }
        }
        return res;
    }

    /**
     * Builds the whole tree in pdv from the first tpdv_2014 row for the company and period. It
     * returns false before touching pdv when no row exists. Otherwise it reads the company,
     * partner and office data, builds the header and metadata, maps every amount into the body and
     * returns true. Exceptions from the OIB check and from JDBC propagate to the constructor.
     */
    private boolean KreirajXML(ObrazacPDV pdv, ObjectFactory objFactory) throws Exception {
        String strsql = "";

        // Both dates must match the stored datumod and datumdo exactly, so the arguments have to
        // name the same bounds the row was saved with. A period given by different dates finds
        // nothing.
        strsql = "select * from tpdv_2014 " + "  where poduzece  = ? " + "   and datumod   = ? " + "   and datumdo   = ? ";


        // A scroll-insensitive result set is needed because the cursor is moved back with
        // beforeFirst after the existence check; a forward-only set could not be rewound.
        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, w_poduzece);
        stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
        stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

        ResultSet rs = stmt.executeQuery();

        // An empty result returns false without reading the company or partner, so a missing
        // period never reaches the OIB check and gives only the no-data error.
        if (!rs.next()) {
            return false;
        }

        // Rewinds so that the rs.next() further down lands on the first row again and reads its
        // amounts.
        rs.beforeFirst();

        // The order of these calls matters. CitajPoduzece must set w_porispostava first, because
        // citaj_tpdvgla replaces it only when it is zero. The partner is looked up by the partner
        // code w_sifpart that CitajPoduzece reads.
        CitajPoduzece(); // matbroj , sifpart , porured , porispostava
        // The long partner code is passed as text, e.g. 1234 becomes "1234". A missing partner
        // leaves placeholder text in the name fields instead of failing.
        citaj_partnera("" + w_sifpart); // nazpart1 , nazpart2 , ulpart , mjepart
        citaj_tpdvgla(); // porupr , nackla

        // ---------------------- zaglavlje xml-a ----------------------------

        Calendar c_oddatuma = Calendar.getInstance();
        // Calendars carry the two parsed dates into the Razdoblje period element.
        Calendar c_dodatuma = Calendar.getInstance();
        c_oddatuma.setTime(d_oddatuma);
        c_dodatuma.setTime(d_dodatuma);

        // The check runs after citaj_partnera so that the error can name the partner held in
        // w_nazpart1. An invalid value stops the build with a BMException, and no file is written.
        if (!hr.obradex.util.Fun.KontrolaOIB(w_vloib)) {
            throw new BMException("Neispravan OIB (" + w_vloib + ") za poslodavca " + w_nazpart1 + " !!!");
        }

        SZaglavlje zag;
        zag = objFactory.createSZaglavlje();

        SRazdoblje razdoblje = objFactory.createSRazdoblje();
        razdoblje.setDatumOd(c_oddatuma);
        razdoblje.setDatumDo(c_dodatuma);
        zag.setRazdoblje(razdoblje);

        // The obligor takes the partner's first name line and address together with the company
        // identifier. The second name line, w_nazpart2, is not used here.
        SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();
        podnositelj.setNaziv(w_nazpart1);
        podnositelj.setOIB(w_vloib);
        SAdresa adresa = objFactory.createSAdresa();
        adresa.setMjesto(w_mjepart);
        adresa.setUlica(w_ulpart);
        // The house number is always written as "0", and the whole street text from ulpart goes
        // into Ulica.
        adresa.setBroj("0");
        podnositelj.setAdresa(adresa);
        zag.setObveznik(podnositelj);

        // The person who compiled the return is named from argument positions 12 and 13.
        SObracunSastavio sastavio = objFactory.createSObracunSastavio();
        sastavio.setPrezime(w_prezime);
        sastavio.setIme(w_ime);
        zag.setObracunSastavio(sastavio);

        // Ispostava receives the office code after citaj_tpdvgla may have replaced a zero.
        // Napomena receives the free text from argument position 10.
        zag.setIspostava(w_porispostava);
        zag.setNapomena(w_napomena);

        // ---------------------- metapodaci xml-a ----------------------------

        pdv.setVerzijaSheme("9.0");
        // Each metadata element gets its fixed value plus the URI of the matching Dublin Core term
        // in its dc attribute.
        Metapodaci meta = objFactory.createMetapodaci();

        SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);

        SAutorTemeljni author = objFactory.createSAutorTemeljni();
        author.setValue(w_ime + " " + w_prezime);
        author.setDc("http://purl.org/dc/elements/1.1/creator");
        meta.setAutor(author);

        SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
        // The metadata date is the moment the tree is built, not a date from the period.
        sdatum.setValue(Calendar.getInstance());
        sdatum.setDc("http://purl.org/dc/elements/1.1/date");
        meta.setDatum(sdatum);

        SFormatTemeljni format = objFactory.createSFormatTemeljni();
        format.setValue(TFormat.fromValue("text/xml"));
        format.setDc("http://purl.org/dc/elements/1.1/format");
        meta.setFormat(format);

        // A new identifier is made on every run, so two files built for the same period differ in
        // this element.
        hr.obradex.util.UUID uuid = new hr.obradex.util.UUID();

        SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
        ident.setValue(uuid.toString());
        ident.setDc("http://purl.org/dc/elements/1.1/identifier");
        meta.setIdentifikator(ident);

        SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
        jezik.setValue(TJezik.fromValue("hr-HR"));
        jezik.setDc("http://purl.org/dc/elements/1.1/language");
        meta.setJezik(jezik);

        SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
        naslov.setValue("Prijava poreza na dodanu vrijednost");
        naslov.setDc("http://purl.org/dc/elements/1.1/title");
        meta.setNaslov(naslov);

        STipTemeljni tip = objFactory.createSTipTemeljni();
        tip.setValue(TTip.fromValue("Elektroni\u010dki obrazac"));
        tip.setDc("http://purl.org/dc/elements/1.1/type");
        meta.setTip(tip);

        SUskladjenost uskladjen = objFactory.createSUskladjenost();
        // This label and the VerzijaSheme value set above both name version 9.0 of the form.
        uskladjen.setValue("ObrazacPDV-v9-0");
        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
        meta.setUskladjenost(uskladjen);

        pdv.setMetapodaci(meta);

        // ---------------------- zaglavlje xml-a ----------------------------

        pdv.setZaglavlje(zag);


        // ----------------- iz databaze ----------------------------
        double p_00_00_l;
        // Each local holds the tpdv_2014 column of the same name. The first number groups them,
        // and the _l and _r suffixes mark the two columns of a pair.
        double p_01_00_l;
        double p_01_01_l;
        double p_01_02_l;
        double p_01_03_l;
        double p_01_04_l;
        double p_01_05_l;
        double p_01_06_l;
        double p_01_07_l;
        double p_01_08_l;
        double p_01_09_l;
        double p_01_10_l;
        double p_02_00_l;
        double p_02_01_l;
        double p_02_02_l;
        double p_02_03_l;
        double p_02_04_l;
        double p_02_05_l;
        double p_02_06_l;
        double p_02_07_l;
        double p_02_08_l;
        double p_02_09_l;
        double p_02_10_l;
        double p_02_11_l;
        double p_02_12_l;
        double p_02_13_l;
        double p_02_14_l;
        double p_02_15_l;

        double p_02_00_r;
        double p_02_01_r;
        double p_02_02_r;
        double p_02_03_r;
        double p_02_04_r;
        double p_02_05_r;
        double p_02_06_r;
        double p_02_07_r;
        double p_02_08_r;
        double p_02_09_r;
        double p_02_10_r;
        double p_02_11_r;
        double p_02_12_r;
        double p_02_13_r;
        double p_02_14_r;
        double p_02_15_r;

        double p_03_00_l;
        double p_03_01_l;
        double p_03_02_l;
        double p_03_03_l;
        double p_03_04_l;
        double p_03_05_l;
        double p_03_06_l;
        double p_03_07_l;
        double p_03_08_l;
        double p_03_09_l;
        double p_03_10_l;
        double p_03_11_l;
        double p_03_12_l;
        double p_03_13_l;
        double p_03_14_l;
        double p_03_15_l;

        double p_03_00_r;
        double p_03_01_r;
        double p_03_02_r;
        double p_03_03_r;
        double p_03_04_r;
        double p_03_05_r;
        double p_03_06_r;
        double p_03_07_r;
        double p_03_08_r;
        double p_03_09_r;
        double p_03_10_r;
        double p_03_11_r;
        double p_03_12_r;
        double p_03_13_r;
        double p_03_14_r;
        double p_03_15_r;

        double p_04_00_l;
        double p_05_00_l;
        double p_06_00_l;
        double p_07_00_l;

        double p_04_00_r;
        double p_05_00_r;
        double p_06_00_r;
        double p_07_00_r;

        double p_08_00_l;
        double p_08_00_r;
        double p_08_01_l;
        double p_08_01_r;
        double p_08_01_01_l;
        double p_08_01_01_r;
        double p_08_01_02_l;
        double p_08_01_02_r;
        double p_08_01_03_l;
        double p_08_01_03_r;
        double p_08_01_04_l;
        double p_08_01_04_r;
        double p_08_01_05_l;
        double p_08_01_05_r;
        double p_08_02_l;
        double p_08_02_r;
        double p_08_03_l;
        double p_08_03_r;
        double p_08_03_01_l;
        double p_08_03_01_r;
        double p_08_03_02_l;
        double p_08_03_02_r;
        double p_08_03_03_l;
        double p_08_03_03_r;
        double p_08_04_l;
        double p_08_04_r;
        double p_08_05_l;
        double p_08_05_r;
        double p_08_06_l;
        double p_08_06_r;
        double p_08_07_l;
        double p_08_07_r;

        int status;

        // Initialization
        p_00_00_l = p_01_00_l = p_01_01_l = p_01_02_l = p_01_03_l = p_01_04_l = p_01_05_l = p_01_06_l = p_01_07_l = p_01_08_l = p_01_09_l = p_01_10_l = p_02_00_l = p_02_01_l = p_02_02_l = p_02_03_l = p_02_04_l = p_02_05_l = p_02_06_l = p_02_07_l = p_02_08_l = p_02_09_l = p_02_10_l = p_02_11_l = p_02_12_l = p_02_13_l = p_02_14_l = p_02_15_l = 0;

        // Every amount starts at 0. The earlier check guarantees a row exists, so the block below
        // overwrites each of these values from that row.
        p_02_00_r = p_02_01_r = p_02_02_r = p_02_03_r = p_02_04_r = p_02_05_r = p_02_06_r = p_02_07_r = p_02_08_r = p_02_09_r = p_02_10_r = p_02_11_r = p_02_12_r = p_02_13_r = p_02_14_r = p_02_15_r = 0;

        p_03_00_l = p_03_01_l = p_03_02_l = p_03_03_l = p_03_04_l = p_03_05_l = p_03_06_l = p_03_07_l = p_03_08_l = p_03_09_l = p_03_10_l = p_03_11_l = p_03_12_l = p_03_13_l = p_03_14_l = p_03_15_l = 0;

        p_03_00_r = p_03_01_r = p_03_02_r = p_03_03_r = p_03_04_r = p_03_05_r = p_03_06_r = p_03_07_r = p_03_08_r = p_03_09_r = p_03_10_r = p_03_11_r = p_03_12_r = p_03_13_r = p_03_14_r = p_03_15_r = 0;

        p_04_00_l = p_05_00_l = p_06_00_l = p_07_00_l = 0;

        p_04_00_r = p_05_00_r = p_06_00_r = p_07_00_r = 0;

        p_08_00_l = p_08_00_r = p_08_01_l = p_08_01_r = p_08_01_01_l = p_08_01_01_r = p_08_01_02_l = p_08_01_02_r = p_08_01_03_l = p_08_01_03_r = p_08_01_04_l = p_08_01_04_r = p_08_01_05_l = p_08_01_05_r = p_08_02_l = p_08_02_r = p_08_03_l = p_08_03_r = p_08_03_01_l = p_08_03_01_r = p_08_03_02_l = p_08_03_02_r = p_08_03_03_l = p_08_03_03_r = p_08_04_l = p_08_04_r = p_08_05_l = p_08_05_r = p_08_06_l = p_08_06_r = p_08_07_l = p_08_07_r = 0;

        status = 0;

        // Reads the first row again after the rewind; any further matching rows are ignored.
        if (rs.next()) {
            p_00_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_00_00_l");
            p_01_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_00_l");
            p_01_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_01_l");
            p_01_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_02_l");
            p_01_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_03_l");
            p_01_04_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_04_l");
            p_01_05_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_05_l");
            p_01_06_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_06_l");
            p_01_07_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_07_l");
            p_01_08_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_08_l");
            p_01_09_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_09_l");
            p_01_10_l = hr.obradex.util.Fun.myGetDouble(rs, "p_01_10_l");

            p_02_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_00_l");
            p_02_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_01_l");
            p_02_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_02_l");
            p_02_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_03_l");
            p_02_04_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_04_l");
            p_02_05_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_05_l");
            p_02_06_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_06_l");
            p_02_07_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_07_l");
            p_02_08_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_08_l");
            p_02_09_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_09_l");
            p_02_10_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_10_l");
            p_02_11_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_11_l");
            p_02_12_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_12_l");
            p_02_13_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_13_l");
            p_02_14_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_14_l");
            p_02_15_l = hr.obradex.util.Fun.myGetDouble(rs, "p_02_15_l");

            p_02_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_00_r");
            p_02_01_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_01_r");
            p_02_02_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_02_r");
            p_02_03_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_03_r");
            p_02_04_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_04_r");
            p_02_05_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_05_r");
            p_02_06_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_06_r");
            p_02_07_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_07_r");
            p_02_08_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_08_r");
            p_02_09_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_09_r");
            p_02_10_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_10_r");
            p_02_11_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_11_r");
            p_02_12_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_12_r");
            p_02_13_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_13_r");
            p_02_14_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_14_r");
            p_02_15_r = hr.obradex.util.Fun.myGetDouble(rs, "p_02_15_r");

            p_03_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_00_l");
            p_03_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_01_l");
            p_03_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_02_l");
            p_03_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_03_l");
            p_03_04_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_04_l");
            p_03_05_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_05_l");
            p_03_06_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_06_l");
            p_03_07_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_07_l");
            p_03_08_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_08_l");
            p_03_09_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_09_l");
            p_03_10_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_10_l");
            p_03_11_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_11_l");
            p_03_12_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_12_l");
            p_03_13_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_13_l");
            p_03_14_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_14_l");
            p_03_15_l = hr.obradex.util.Fun.myGetDouble(rs, "p_03_15_l");

            p_03_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_00_r");
            p_03_01_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_01_r");
            p_03_02_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_02_r");
            p_03_03_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_03_r");
            p_03_04_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_04_r");
            p_03_05_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_05_r");
            p_03_06_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_06_r");
            p_03_07_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_07_r");
            p_03_08_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_08_r");
            p_03_09_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_09_r");
            p_03_10_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_10_r");
            p_03_11_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_11_r");
            p_03_12_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_12_r");
            p_03_13_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_13_r");
            p_03_14_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_14_r");
            p_03_15_r = hr.obradex.util.Fun.myGetDouble(rs, "p_03_15_r");

            p_04_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_04_00_l");
            p_05_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_05_00_l");
            p_06_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_06_00_l");
            p_07_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_07_00_l");

            p_04_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_04_00_r");
            p_05_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_05_00_r");
            p_06_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_06_00_r");
            p_07_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_07_00_r");

            p_08_00_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_00_l");
            p_08_00_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_00_r");
            p_08_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_l");
            p_08_01_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_r");
            p_08_01_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_01_l");
            p_08_01_01_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_01_r");
            p_08_01_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_02_l");
            p_08_01_02_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_02_r");
            p_08_01_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_03_l");
            p_08_01_03_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_03_r");
            p_08_01_04_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_04_l");
            p_08_01_04_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_04_r");
            p_08_01_05_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_05_l");
            p_08_01_05_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_01_05_r");
            p_08_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_02_l");
            p_08_02_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_02_r");
            p_08_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_l");
            p_08_03_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_r");
            p_08_03_01_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_01_l");
            p_08_03_01_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_01_r");
            p_08_03_02_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_02_l");
            p_08_03_02_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_02_r");
            p_08_03_03_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_03_l");
            p_08_03_03_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_03_03_r");
            p_08_04_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_04_l");
            p_08_04_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_04_r");
            p_08_05_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_05_l");
            p_08_05_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_05_r");
            p_08_06_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_06_l");
            p_08_06_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_06_r");
            p_08_07_l = hr.obradex.util.Fun.myGetDouble(rs, "p_08_07_l");
            p_08_07_r = hr.obradex.util.Fun.myGetDouble(rs, "p_08_07_r");

            status = hr.obradex.util.Fun.myGetInt(rs, "status");
        }

        // ------------------------------ xml podaci -----------------------------

        STijelo tijelo = objFactory.createSTijelo();

        // Each amount becomes a BigDecimal holding the double's exact binary value, then rounded
        // half-up to two decimals. For example, 7.125 gives 7.13 and 100.1 gives 100.10.
        tijelo.setPodatak000(new BigDecimal(p_00_00_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak100(new BigDecimal(p_01_00_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak101(new BigDecimal(p_01_01_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak102(new BigDecimal(p_01_02_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak103(new BigDecimal(p_01_03_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak104(new BigDecimal(p_01_04_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak105(new BigDecimal(p_01_05_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak106(new BigDecimal(p_01_06_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak107(new BigDecimal(p_01_07_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak108(new BigDecimal(p_01_08_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak109(new BigDecimal(p_01_09_l).setScale(2, RoundingMode.HALF_UP));

        tijelo.setPodatak110(new BigDecimal(p_01_10_l).setScale(2, RoundingMode.HALF_UP));

        // Sections 2 and 3 use SIsporuka pairs: the _l column goes to Vrijednost and the matching
        // _r column to Porez. For example, p_02_05_l and p_02_05_r both end up in Podatak205.
        SIsporuka isp200 = objFactory.createSIsporuka();
        SIsporuka isp201 = objFactory.createSIsporuka();
        SIsporuka isp202 = objFactory.createSIsporuka();
        SIsporuka isp203 = objFactory.createSIsporuka();
        SIsporuka isp204 = objFactory.createSIsporuka();
        SIsporuka isp205 = objFactory.createSIsporuka();
        SIsporuka isp206 = objFactory.createSIsporuka();
        SIsporuka isp207 = objFactory.createSIsporuka();
        SIsporuka isp208 = objFactory.createSIsporuka();
        SIsporuka isp209 = objFactory.createSIsporuka();
        SIsporuka isp210 = objFactory.createSIsporuka();
        SIsporuka isp211 = objFactory.createSIsporuka();
        SIsporuka isp212 = objFactory.createSIsporuka();
        SIsporuka isp213 = objFactory.createSIsporuka();
        SIsporuka isp214 = objFactory.createSIsporuka();
        SIsporuka isp215 = objFactory.createSIsporuka();

        isp200.setVrijednost(new BigDecimal(p_02_00_l).setScale(2, RoundingMode.HALF_UP));
        isp201.setVrijednost(new BigDecimal(p_02_01_l).setScale(2, RoundingMode.HALF_UP));
        isp202.setVrijednost(new BigDecimal(p_02_02_l).setScale(2, RoundingMode.HALF_UP));
        isp203.setVrijednost(new BigDecimal(p_02_03_l).setScale(2, RoundingMode.HALF_UP));
        isp204.setVrijednost(new BigDecimal(p_02_04_l).setScale(2, RoundingMode.HALF_UP));
        isp205.setVrijednost(new BigDecimal(p_02_05_l).setScale(2, RoundingMode.HALF_UP));
        isp206.setVrijednost(new BigDecimal(p_02_06_l).setScale(2, RoundingMode.HALF_UP));
        isp207.setVrijednost(new BigDecimal(p_02_07_l).setScale(2, RoundingMode.HALF_UP));
        isp208.setVrijednost(new BigDecimal(p_02_08_l).setScale(2, RoundingMode.HALF_UP));
        isp209.setVrijednost(new BigDecimal(p_02_09_l).setScale(2, RoundingMode.HALF_UP));
        isp210.setVrijednost(new BigDecimal(p_02_10_l).setScale(2, RoundingMode.HALF_UP));
        isp211.setVrijednost(new BigDecimal(p_02_11_l).setScale(2, RoundingMode.HALF_UP));
        isp212.setVrijednost(new BigDecimal(p_02_12_l).setScale(2, RoundingMode.HALF_UP));
        isp213.setVrijednost(new BigDecimal(p_02_13_l).setScale(2, RoundingMode.HALF_UP));
        isp214.setVrijednost(new BigDecimal(p_02_14_l).setScale(2, RoundingMode.HALF_UP));
        isp215.setVrijednost(new BigDecimal(p_02_15_l).setScale(2, RoundingMode.HALF_UP));

        isp200.setPorez(new BigDecimal(p_02_00_r).setScale(2, RoundingMode.HALF_UP));
        isp201.setPorez(new BigDecimal(p_02_01_r).setScale(2, RoundingMode.HALF_UP));
        isp202.setPorez(new BigDecimal(p_02_02_r).setScale(2, RoundingMode.HALF_UP));
        isp203.setPorez(new BigDecimal(p_02_03_r).setScale(2, RoundingMode.HALF_UP));
        isp204.setPorez(new BigDecimal(p_02_04_r).setScale(2, RoundingMode.HALF_UP));
        isp205.setPorez(new BigDecimal(p_02_05_r).setScale(2, RoundingMode.HALF_UP));
        isp206.setPorez(new BigDecimal(p_02_06_r).setScale(2, RoundingMode.HALF_UP));
        isp207.setPorez(new BigDecimal(p_02_07_r).setScale(2, RoundingMode.HALF_UP));
        isp208.setPorez(new BigDecimal(p_02_08_r).setScale(2, RoundingMode.HALF_UP));
        isp209.setPorez(new BigDecimal(p_02_09_r).setScale(2, RoundingMode.HALF_UP));
        isp210.setPorez(new BigDecimal(p_02_10_r).setScale(2, RoundingMode.HALF_UP));
        isp211.setPorez(new BigDecimal(p_02_11_r).setScale(2, RoundingMode.HALF_UP));
        isp212.setPorez(new BigDecimal(p_02_12_r).setScale(2, RoundingMode.HALF_UP));
        isp213.setPorez(new BigDecimal(p_02_13_r).setScale(2, RoundingMode.HALF_UP));
        isp214.setPorez(new BigDecimal(p_02_14_r).setScale(2, RoundingMode.HALF_UP));
        isp215.setPorez(new BigDecimal(p_02_15_r).setScale(2, RoundingMode.HALF_UP));

        tijelo.setPodatak200(isp200);
        tijelo.setPodatak201(isp201);
        tijelo.setPodatak202(isp202);
        tijelo.setPodatak203(isp203);
        tijelo.setPodatak204(isp204);
        tijelo.setPodatak205(isp205);
        tijelo.setPodatak206(isp206);
        tijelo.setPodatak207(isp207);
        tijelo.setPodatak208(isp208);
        tijelo.setPodatak209(isp209);
        tijelo.setPodatak210(isp210);
        tijelo.setPodatak211(isp211);
        tijelo.setPodatak212(isp212);
        tijelo.setPodatak213(isp213);
        tijelo.setPodatak214(isp214);
        tijelo.setPodatak215(isp215);

        // Section 3 builds pairs only for indexes 00 to 14; index 15 is set separately as a single
        // amount below.
        SIsporuka isp300 = objFactory.createSIsporuka();
        SIsporuka isp301 = objFactory.createSIsporuka();
        SIsporuka isp302 = objFactory.createSIsporuka();
        SIsporuka isp303 = objFactory.createSIsporuka();
        SIsporuka isp304 = objFactory.createSIsporuka();
        SIsporuka isp305 = objFactory.createSIsporuka();
        SIsporuka isp306 = objFactory.createSIsporuka();
        SIsporuka isp307 = objFactory.createSIsporuka();
        SIsporuka isp308 = objFactory.createSIsporuka();
        SIsporuka isp309 = objFactory.createSIsporuka();
        SIsporuka isp310 = objFactory.createSIsporuka();
        SIsporuka isp311 = objFactory.createSIsporuka();
        SIsporuka isp312 = objFactory.createSIsporuka();
        SIsporuka isp313 = objFactory.createSIsporuka();
        SIsporuka isp314 = objFactory.createSIsporuka();

        isp300.setVrijednost(new BigDecimal(p_03_00_l).setScale(2, RoundingMode.HALF_UP));
        isp301.setVrijednost(new BigDecimal(p_03_01_l).setScale(2, RoundingMode.HALF_UP));
        isp302.setVrijednost(new BigDecimal(p_03_02_l).setScale(2, RoundingMode.HALF_UP));
        isp303.setVrijednost(new BigDecimal(p_03_03_l).setScale(2, RoundingMode.HALF_UP));
        isp304.setVrijednost(new BigDecimal(p_03_04_l).setScale(2, RoundingMode.HALF_UP));
        isp305.setVrijednost(new BigDecimal(p_03_05_l).setScale(2, RoundingMode.HALF_UP));
        isp306.setVrijednost(new BigDecimal(p_03_06_l).setScale(2, RoundingMode.HALF_UP));
        isp307.setVrijednost(new BigDecimal(p_03_07_l).setScale(2, RoundingMode.HALF_UP));
        isp308.setVrijednost(new BigDecimal(p_03_08_l).setScale(2, RoundingMode.HALF_UP));
        isp309.setVrijednost(new BigDecimal(p_03_09_l).setScale(2, RoundingMode.HALF_UP));
        isp310.setVrijednost(new BigDecimal(p_03_10_l).setScale(2, RoundingMode.HALF_UP));
        isp311.setVrijednost(new BigDecimal(p_03_11_l).setScale(2, RoundingMode.HALF_UP));
        isp312.setVrijednost(new BigDecimal(p_03_12_l).setScale(2, RoundingMode.HALF_UP));
        isp313.setVrijednost(new BigDecimal(p_03_13_l).setScale(2, RoundingMode.HALF_UP));
        isp314.setVrijednost(new BigDecimal(p_03_14_l).setScale(2, RoundingMode.HALF_UP));

        isp300.setPorez(new BigDecimal(p_03_00_r).setScale(2, RoundingMode.HALF_UP));
        isp301.setPorez(new BigDecimal(p_03_01_r).setScale(2, RoundingMode.HALF_UP));
        isp302.setPorez(new BigDecimal(p_03_02_r).setScale(2, RoundingMode.HALF_UP));
        isp303.setPorez(new BigDecimal(p_03_03_r).setScale(2, RoundingMode.HALF_UP));
        isp304.setPorez(new BigDecimal(p_03_04_r).setScale(2, RoundingMode.HALF_UP));
        isp305.setPorez(new BigDecimal(p_03_05_r).setScale(2, RoundingMode.HALF_UP));
        isp306.setPorez(new BigDecimal(p_03_06_r).setScale(2, RoundingMode.HALF_UP));
        isp307.setPorez(new BigDecimal(p_03_07_r).setScale(2, RoundingMode.HALF_UP));
        isp308.setPorez(new BigDecimal(p_03_08_r).setScale(2, RoundingMode.HALF_UP));
        isp309.setPorez(new BigDecimal(p_03_09_r).setScale(2, RoundingMode.HALF_UP));
        isp310.setPorez(new BigDecimal(p_03_10_r).setScale(2, RoundingMode.HALF_UP));
        isp311.setPorez(new BigDecimal(p_03_11_r).setScale(2, RoundingMode.HALF_UP));
        isp312.setPorez(new BigDecimal(p_03_12_r).setScale(2, RoundingMode.HALF_UP));
        isp313.setPorez(new BigDecimal(p_03_13_r).setScale(2, RoundingMode.HALF_UP));
        isp314.setPorez(new BigDecimal(p_03_14_r).setScale(2, RoundingMode.HALF_UP));

        tijelo.setPodatak300(isp300);
        tijelo.setPodatak301(isp301);
        tijelo.setPodatak302(isp302);
        tijelo.setPodatak303(isp303);
        tijelo.setPodatak304(isp304);
        tijelo.setPodatak305(isp305);
        tijelo.setPodatak306(isp306);
        tijelo.setPodatak307(isp307);
        tijelo.setPodatak308(isp308);
        tijelo.setPodatak309(isp309);
        tijelo.setPodatak310(isp310);
        tijelo.setPodatak311(isp311);
        tijelo.setPodatak312(isp312);
        tijelo.setPodatak313(isp313);
        tijelo.setPodatak314(isp314);
        // Podatak315 is a single amount and takes the _r column, not a Vrijednost/Porez pair.
        tijelo.setPodatak315(new BigDecimal(p_03_15_r).setScale(2, RoundingMode.HALF_UP));

        // Items 400, 500 and 600 take their _r columns, while 700 takes its _l column.
        tijelo.setPodatak400(new BigDecimal(p_04_00_r).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak500(new BigDecimal(p_05_00_r).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak600(new BigDecimal(p_06_00_r).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak700(new BigDecimal(p_07_00_l).setScale(2, RoundingMode.HALF_UP));

        // Section 8 amounts take their _l columns, and the number parts form the item code, e.g.
        // p_08_01_03_l goes to Podatak813 and p_08_02_l to Podatak820.
        tijelo.setPodatak810(new BigDecimal(p_08_01_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak811(new BigDecimal(p_08_01_01_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak812(new BigDecimal(p_08_01_02_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak813(new BigDecimal(p_08_01_03_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak814(new BigDecimal(p_08_01_04_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak815(new BigDecimal(p_08_01_05_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak820(new BigDecimal(p_08_02_l).setScale(2, RoundingMode.HALF_UP));

        tijelo.setPodatak830(new BigDecimal(p_08_03_l).setScale(2, RoundingMode.HALF_UP));

        // Each SIsporukaNekretnina pairs an amount from an _l column with a count from the
        // matching _r column.
        SIsporukaNekretnina isp831 = objFactory.createSIsporukaNekretnina();
        SIsporukaNekretnina isp832 = objFactory.createSIsporukaNekretnina();
        SIsporukaNekretnina isp833 = objFactory.createSIsporukaNekretnina();

        isp831.setVrijednost(new BigDecimal(p_08_03_01_l).setScale(2, RoundingMode.HALF_UP));
        isp832.setVrijednost(new BigDecimal(p_08_03_02_l).setScale(2, RoundingMode.HALF_UP));
        isp833.setVrijednost(new BigDecimal(p_08_03_03_l).setScale(2, RoundingMode.HALF_UP));
        // The cast truncates toward zero, so 3.0 gives 3 and 2.9 gives 2.
        isp831.setBroj((int) p_08_03_01_r);
        isp832.setBroj((int) p_08_03_02_r);
        isp833.setBroj((int) p_08_03_03_r);

        tijelo.setPodatak831(isp831);
        tijelo.setPodatak832(isp832);
        tijelo.setPodatak833(isp833);

        tijelo.setPodatak840(new BigDecimal(p_08_04_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak850(new BigDecimal(p_08_05_l).setScale(2, RoundingMode.HALF_UP));
        tijelo.setPodatak860(new BigDecimal(p_08_06_l).setScale(2, RoundingMode.HALF_UP));
        // Podatak870 is a flag. The _r value is truncated to int, and any non-zero result is true:
        // 1.0 and -1.0 give true, while 0.7 truncates to 0 and gives false.
        tijelo.setPodatak870((int) p_08_07_r != 0);

        pdv.setTijelo(tijelo);

        // obavezno zatvorit statement
        rs.close();
        stmt.close();

        return true;
    }

    /**
     * Reads the tpoduzec_od row for the company into w_vloib, w_sifpart, w_porured and
     * w_porispostava. A missing row or any JDBC error is printed and rethrown as a BMException,
     * which ends the build before the header is made.
     */
    private void CitajPoduzece() throws BMException {
        try {
            String sql = "select matbroj ,        sifpart ," + "         porured ,         porispostava " + "  from tpoduzec_od " + " where        poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                throw new BMException("Ne postoji poduze\u0107e!");
            }
            w_vloib = hr.obradex.util.Fun.myGetString(rs, "matbroj");
            w_sifpart = hr.obradex.util.Fun.myGetLong(rs, "sifpart");
            // OIB se nadopuni nulama slijeva na 11 znamenki
            w_vloib = "0000000000000" + w_vloib.trim();
            // With matbroj "12345", the 13 zeros plus the trimmed value make an 18-character
            // string, and its rightmost 11 characters are "00000012345".
            w_vloib = hr.obradex.util.RFormat.StrRight(w_vloib, 11);

            w_porured = hr.obradex.util.Fun.myGetString(rs, "porured").trim();
            // Kept as the text of the integer, e.g. 15 becomes "15" and 0 becomes "0"; "0" is the
            // value citaj_tpdvgla treats as unset.
            w_porispostava = "" + hr.obradex.util.Fun.myGetInt(rs, "porispostava");

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Looks up the partner by code and company, then the partner's place by sifmje, and fills the
     * w_ partner fields. It returns true in every case. A JDBC error is only printed, leaving the
     * fields as they stood when it occurred.
     */
    private boolean citaj_partnera(String args) {
        try {
            String sql = " select * from tpartner " + " where sifpart  = ? " + "   and poduzece = ?";
            PreparedStatement stmt_part = con.prepareStatement(sql);
            stmt_part.setString(1, args.trim());
            stmt_part.setString(2, w_poduzece);
            ResultSet rs = stmt_part.executeQuery();
            if (rs.next()) {

                w_nazpart1 = hr.obradex.util.Fun.myGetString(rs, "nazpart1").trim();
                w_nazpart2 = hr.obradex.util.Fun.myGetString(rs, "nazpart2").trim();
                w_ulpart = hr.obradex.util.Fun.myGetString(rs, "ulpart").trim();
                w_sifmje = hr.obradex.util.Fun.myGetInt(rs, "sifmje");
                // A null oib makes trim throw, which jumps to the catch below and skips the place
                // lookup, so w_mjepart keeps its previous value.
                w_pdvbroj = rs.getString("oib").trim();
            } else {
                // A missing partner gets placeholder text in the name and street fields and sifmje
                // 0, so the place lookup that follows searches for place 0.
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_sifmje = 0;
                w_pdvbroj = "Nema broja";
            }
            rs.close();
            stmt_part.close();

            // ----------------- posebno ucitaj partnersko mjesto

            sql = "select *          from tmjesto " + "    where sifmje  = " + w_sifmje + " order by 1";
            // sifmje is an int joined straight into the SQL text. Column 2 of the first row,
            // ordered by column 1, is taken as the place name.
            Statement stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                // naziv mjesta skracen na 35 znakova, kraci ostaje cijeli
                try {
                    // A 40-character name keeps its first 35 characters. A 20-character name makes
                    // substring throw, and the catch keeps the whole name.
                    w_mjepart = rs.getString(2).substring(0, 35);
                } catch (Exception sqle) {
                    w_mjepart = rs.getString(2);
                }
            } else {
                // This placeholder then goes into the header address as Mjesto.
                w_mjepart = "Mjesto ne postoji !";
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            // Errors are only printed, and KreirajXML goes on to build the header from whatever
            // fields were set.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Reads porupr and nackla from the first tpdvgla row for the company. When the company row
     * gave office 0, it also takes porured and porispostava from this row. It returns true in
     * every case; a missing row leaves all fields untouched, and errors are only printed.
     */
    private boolean citaj_tpdvgla() {
        try {
            String sql = "select * from tpdvgla " + "where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Both values are trimmed before the office check, so a null in either throws and
                // skips the replacement of a zero office.
                w_porupr = rs.getString("porupr").trim();
                w_nackla = rs.getString("nackla").trim();

                // For example, a company office of "0" parses to 0, so a tpdvgla office of 12
                // replaces it, while a company office of "15" is kept.
                if (hr.obradex.util.Fun.Str2Int(w_porispostava) == 0) {
                    w_porured = hr.obradex.util.Fun.myGetString(rs, "porured").trim();
                    w_porispostava = "" + hr.obradex.util.Fun.myGetInt(rs, "porispostava");
                }

            }
            rs.close();
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
        }

    }
}

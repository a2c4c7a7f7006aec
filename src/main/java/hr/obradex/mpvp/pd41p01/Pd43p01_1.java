/*
 * Builds a VAT return XML document for one company and period from its stored row of tablica() and
 * writes it to the file named in args[7]. The constructor drives the whole job: it reads the
 * arguments and settings, opens the one JDBC connection con, calls KreirajXML, marshals the result
 * and closes the connection. KreirajXML finds the period row, then runs CitajPoduzece,
 * citaj_partnera and citaj_tpdvgla in that order to fill the shared w_ fields used in the header.
 * It then sets the metadata and maps each podaci() entry to a setPodatakNNN call on the body by
 * reflection. Every failure reaches the caller as a BMException.
 */
package hr.obradex.mpvp.pd41p01;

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

/**
 * Writes the VAT return of a period as XML through the form's bindings (ObrazacPDV, v9.0, the
 * form version hr.obradex.xml holds), as Pd63p01_1 does for the 2015 return: the header from the
 * company, the return's row of tablica() for the period as the body (podaci()), into args[7]. The
 * EU return (tpdv_eu) here; the returns before it read tpdv in Pd13p01_1, Pd23p01_1, Pd33p01_1.
 */
public class Pd43p01_1 {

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
     * One connection shared by KreirajXML and the three lookup methods; it is opened in the
     * constructor and closed there on both the normal path and every failure path.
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
    String w_outfile = "";

    /**
     * Raw date texts from args[8] and args[9]; d_oddatuma and d_dodatuma below are their parsed
     * forms, used both to select the stored row and as the header period.
     */
    String w_oddatuma = "";
    String w_dodatuma = "";
    String w_napomena = "";
    String w_ime = "";
    String w_prezime = "";
    String w_telefon1 = "";
    String w_telefon2 = "";
    String w_email = "";
    Date d_oddatuma = null;
    Date d_dodatuma = null;

    int opcina = 0;
    String nazopc = "";

    /**
     * Holds the company's matbroj once CitajPoduzece has padded it; it is checked by KontrolaOIB
     * and written as the filer's OIB.
     */
    String w_vloib = "";
    /**
     * Partner code read from tpoduzec_od; citaj_partnera uses it to look up the filer's name and
     * address.
     */
    long w_sifpart = 0;
    int w_vobu = 0;
    int w_sifmba = 0;
    String w_obrtnica = "";
    String w_matbroj = "";
    String w_porured = "";
    String w_porispostava = "";
    /**
     * Filled by citaj_partnera, or set to "Partner ne postoji !" when no partner row matches, and
     * then written into the header as it is.
     */
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    /**
     * porupr and nackla come from tpdvgla; porured and porispostava may be replaced from there
     * too, see citaj_tpdvgla.
     */
    String w_porupr = "";
    String w_nackla = "";

    /**
     * The constructor does the whole job: it reads settings, connects, builds the form, writes
     * w_outfile and closes the connection. Any failure is rethrown as BMException.
     */
    public Pd43p01_1(String[] args) throws hr.obradex.util.BMException {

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
            // Index 11 is not read. The author fields start at index 12, so the caller must pass
            // at least 17 arguments; fewer raise ArrayIndexOutOfBoundsException, which is turned
            // into a BMException.
            w_ime = args[12];
            w_prezime = args[13];
            // Spaces are stripped from both phone numbers. Neither these nor the e-mail field is
            // written into the form by this class.
            w_telefon1 = args[14].replaceAll(" ", "");
            w_telefon2 = args[15].replaceAll(" ", "");
            w_email = args[16];

            // ---------------------- ucitaj xml parametre ----------------------------
            try {
                // A failure to load the settings is only printed. The lookups below then fall back
                // to their defaults, "N/A" for connection settings and dd/MM/yyyy for dates.
                hr.obradex.util.IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            // Connection settings default to "N/A", and with that Class.forName below fails and
            // the constructor ends in a BMException.
            databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
            dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
            dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

            dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

            // Both dates are parsed with the configured dateFormat, so the caller must pass them
            // in that same pattern.
            d_oddatuma = hr.obradex.util.Fun.Str2Date(w_oddatuma, dateFormat);
            d_dodatuma = hr.obradex.util.Fun.Str2Date(w_dodatuma, dateFormat);

            // ---------------------- konektanje ----------------------------
            try {
                // Any driver or connection error is rethrown here and ends in the generic catch
                // below, where con may still be null.
                Class.forName(dbDriver).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }

            // ---------------------- kreiraj XML ----------------------------

            JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac90");

            ObjectFactory objFactory = new ObjectFactory();
            boolean imanesto = false;

            ObrazacPDV pdv = objFactory.createObrazacPDV();
            // KreirajXML fills pdv in place and reports whether a row for the period was found.
            imanesto = KreirajXML(pdv, objFactory);

            // The output file is created only when data was found. Otherwise no file is touched
            // and a BMException is thrown instead.
            if (imanesto) {
                Marshaller m = jc.createMarshaller();
                // Output is written unformatted, without indentation or line breaks.
                m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
                // FileOutputStream creates the file or truncates an existing one, so an earlier
                // export to the same path is replaced.
                m.marshal(pdv, new FileOutputStream(w_outfile));
            }

            if (!imanesto) {
                throw new hr.obradex.util.BMException(hr.obradex.util.Fun.Convert("Nema podataka za dane uvjete!"));
            }

            // ---------------------- kraj -----------------------------

            try {
                // Reached only on success; the catch blocks below close the connection on every
                // failure path.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        } catch (javax.xml.bind.ValidationException e) {

            // If the connection was never opened, con is null. The resulting exception is
            // swallowed by the empty catch, so the original error is still the one reported.
            try {
                con.close();
            } catch (Exception e1) {
            }

            e.printStackTrace();
            // The message is prefixed with the name of the source file whose serializeBody appears
            // in the linked exception's stack.
            throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
        } catch (Exception e) {
            try {
                con.close();
            } catch (Exception e1) {
            }

            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Returns the file name of the first stack frame whose method name equals what exactly, or ""
     * if none matches. A frame without file information gives null.
     */
    private String GetCause(Throwable ex, String what) {
        // Frames are scanned from the innermost call outward and the first match wins; for example
        // with what set to "serializeBody", the file of the deepest serializeBody frame is
        // returned.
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

    /** The data of the return before the EU one (tpdv): its rows pXY as the form's data XY. */
    protected static final String[][] STARI_OBRAZAC = {
        { "000", "p0", null }, { "100", "p1", null }, { "101", "p11", null }, { "102", "p12", null }, { "103", "p13", null },
        { "200", "p21", "p22" }, { "201", "p211", "p212" }, { "202", "p221+p221_23", "p222+p222_23" }, { "203", "p231", "p232" },
        { "204", "p241", "p242" }, { "205", "p251", "p252" },
        { "300", "p31", "p32" }, { "301", "p311", "p312" }, { "302", "p321+p321_23", "p322+p322_23" }, { "303", "p331", "p332" },
        { "304", "p341", "p342" }, { "305", "p351+p351_23", "p352+p352_23" }, { "306", "", "p362" },
        { "400", "p4", null }, { "500", "p5", null }, { "600", "p6", null } };

    /** The table of the return; its row of the period is exported. */
    protected String tablica() {
        // Subclasses can override this to read another table; the name is concatenated into the
        // SQL text in KreirajXML, not bound as a parameter.
        return "tpdv_eu";
    }

    /**
     * The body's data: its number, the column of the amount (or base) and the column of the tax
     * (null for a plain amount). The EU form's rows p_XX_YY carry the numbers XYY of the form.
     */
    protected String[][] podaci() {
        // Builds 39 entries in form order: 000, then 100 to 110, 200 to 214, 300 to 307, and
        // finally 400 to 700.
        java.util.List<String[]> l = new java.util.ArrayList<String[]>();
        l.add(new String[] { "000", "p_00_00_l", null });
        // For example k = 3 gives {"103", "p_01_03_l", null}, a plain amount.
        for (int k = 0; k <= 10; k++) l.add(new String[] { String.format("1%02d", k), String.format("p_01_%02d_l", k), null });
        // For example k = 3 gives {"203", "p_02_03_l", "p_02_03_r"}: the _l column becomes the
        // value and the _r column the tax of the same delivery.
        for (int k = 0; k <= 14; k++) l.add(new String[] { String.format("2%02d", k), String.format("p_02_%02d_l", k), String.format("p_02_%02d_r", k) });
        for (int k = 0; k <= 7; k++) l.add(new String[] { String.format("3%02d", k), String.format("p_03_%02d_l", k), String.format("p_03_%02d_r", k) });
        // r.charAt(0) picks the leading digit, so "400" maps to column p_04_00_l and "700" maps to
        // p_07_00_l.
        for (String r : new String[] { "400", "500", "600", "700" }) l.add(new String[] { r, "p_0" + r.charAt(0) + "_00_l", null });
        return l.toArray(new String[0][]);
    }

    /** The amount of the columns (joined by +) with two decimals; "" is none. */
    static BigDecimal iznos(ResultSet rs, String stupci) {
        // Sums in double and rounds once at the end: for example "a+b" with 10.5 and 2.25 gives
        // 12.75, and "" gives 0.00 because its single empty part is skipped.
        double iznos = 0;
        // The split pattern is escaped because a bare + is a regex quantifier.
        for (String stupac : stupci.split("\\+")) if (stupac.length() > 0) iznos += hr.obradex.util.Fun.myGetDouble(rs, stupac);
        // new BigDecimal(double) keeps the exact binary value of the sum, and setScale then rounds
        // half up to cents.
        return new BigDecimal(iznos).setScale(2, RoundingMode.HALF_UP);
    }

    private boolean KreirajXML(ObrazacPDV pdv, ObjectFactory objFactory) throws Exception {
        String strsql = "";

        // The period must match a stored row exactly on both datumod and datumdo; a row covering a
        // different range is not found.
        strsql = "select * from " + tablica() + " " + "  where poduzece  = ? " + "   and datumod   = ? " + "   and datumdo   = ? ";


        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, w_poduzece);
        stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
        stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

        ResultSet rs = stmt.executeQuery();

        // With no row, the method returns false before any lookup or XML building, and the
        // constructor then reports "no data". This is the only path that returns false.
        if (!rs.next()) {
            return false;
        }

        // The rs.next() test above already moved onto the first row. The cursor is rewound so the
        // rs.next() further down reads that same row. Rewinding only works because the statement
        // was created with TYPE_SCROLL_INSENSITIVE; a forward-only result set would fail on
        // beforeFirst().
        rs.beforeFirst();

        // The order of these calls matters. CitajPoduzece must set w_porispostava first, because
        // citaj_tpdvgla replaces it only when it is zero. The partner is looked up by the partner
        // code w_sifpart that CitajPoduzece reads.
        CitajPoduzece(); // matbroj , sifpart , porured , porispostava
        // The long code is turned into text because citaj_partnera binds it with setString.
        citaj_partnera("" + w_sifpart); // nazpart1 , nazpart2 , ulpart , mjepart
        citaj_tpdvgla(); // porupr , nackla

        // ---------------------- zaglavlje xml-a ----------------------------

        Calendar c_oddatuma = Calendar.getInstance();
        Calendar c_dodatuma = Calendar.getInstance();
        c_oddatuma.setTime(d_oddatuma);
        c_dodatuma.setTime(d_dodatuma);

        // This check runs after CitajPoduzece has built the padded w_vloib, so the padded
        // 11-character value is what gets validated. A failure here aborts before any XML is
        // written.
        if (!hr.obradex.util.Fun.KontrolaOIB(w_vloib)) {
            // The message names w_nazpart1, which is the placeholder text when no partner row was
            // found.
            throw new BMException("Neispravan OIB (" + w_vloib + ") za poslodavca " + w_nazpart1 + " !!!");
        }

        SZaglavlje zag;
        zag = objFactory.createSZaglavlje();

        SRazdoblje razdoblje = objFactory.createSRazdoblje();
        razdoblje.setDatumOd(c_oddatuma);
        razdoblje.setDatumDo(c_dodatuma);
        zag.setRazdoblje(razdoblje);

        // The filer's name, street and place come from the company's partner record, not from
        // tpoduzec_od; only the OIB comes from the company row.
        SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();
        podnositelj.setNaziv(w_nazpart1);
        podnositelj.setOIB(w_vloib);
        SAdresa adresa = objFactory.createSAdresa();
        adresa.setMjesto(w_mjepart);
        adresa.setUlica(w_ulpart);
        // The house number is always written as "0". The street comes from ulpart as stored.
        adresa.setBroj("0");
        podnositelj.setAdresa(adresa);
        zag.setObveznik(podnositelj);

        SObracunSastavio sastavio = objFactory.createSObracunSastavio();
        sastavio.setPrezime(w_prezime);
        sastavio.setIme(w_ime);
        zag.setObracunSastavio(sastavio);

        // The office is written as the decimal text of the int that was read, for example 5
        // becomes "5"; the remark is args[10] unchanged.
        zag.setIspostava(w_porispostava);
        zag.setNapomena(w_napomena);

        // ---------------------- metapodaci xml-a ----------------------------

        pdv.setVerzijaSheme("9.0");
        Metapodaci meta = objFactory.createMetapodaci();

        SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);

        SAutorTemeljni author = objFactory.createSAutorTemeljni();
        // The author is the preparer's first and last name joined by one space, the same names
        // written into ObracunSastavio.
        author.setValue(w_ime + " " + w_prezime);
        author.setDc("http://purl.org/dc/elements/1.1/creator");
        meta.setAutor(author);

        SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
        // The metadata date is the moment of generation, not the reporting period.
        sdatum.setValue(Calendar.getInstance());
        sdatum.setDc("http://purl.org/dc/elements/1.1/date");
        meta.setDatum(sdatum);

        SFormatTemeljni format = objFactory.createSFormatTemeljni();
        format.setValue(TFormat.fromValue("text/xml"));
        format.setDc("http://purl.org/dc/elements/1.1/format");
        meta.setFormat(format);

        // A new identifier is generated on every run, so two runs for the same period produce
        // different files.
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
        uskladjen.setValue("ObrazacPDV-v9-0");
        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
        meta.setUskladjenost(uskladjen);

        pdv.setMetapodaci(meta);

        // ---------------------- zaglavlje xml-a ----------------------------

        pdv.setZaglavlje(zag);


        // ----------------- iz databaze ----------------------------
        // iznosi reda obrasca u podatke tijela: osnovica i porez retka u isporuku, inace iznos
        if (!rs.next()) {
            return false;
        }
        STijelo tijelo = objFactory.createSTijelo();
        for (String[] stupci : podaci()) {
            // The setter name is "setPodatak" plus the entry's number, so "203" calls
            // setPodatak203 and "000" calls setPodatak000.
            String postavi = "setPodatak" + stupci[0];
            // A null tax column means the setter takes a plain BigDecimal; otherwise it takes an
            // SIsporuka holding the base and the tax.
            if (stupci[2] == null) {
                // getMethod throws NoSuchMethodException when the body class has no such setter;
                // that reaches the constructor's general catch as a BMException, and no file is
                // written.
                tijelo.getClass().getMethod(postavi, BigDecimal.class).invoke(tijelo, iznos(rs, stupci[1]));
            } else {
                SIsporuka isp = objFactory.createSIsporuka();
                isp.setVrijednost(iznos(rs, stupci[1]));
                isp.setPorez(iznos(rs, stupci[2]));
                tijelo.getClass().getMethod(postavi, SIsporuka.class).invoke(tijelo, isp);
            }
        }
        // The body is attached only after every setter has succeeded; a failure part-way leaves
        // pdv without a body, and nothing is marshalled in that case.
        pdv.setTijelo(tijelo);

        // obavezno zatvorit statement
        rs.close();
        stmt.close();

        return true;
    }

    /**
     * Reads the company's register number (used as OIB), partner code and tax office fields. It
     * throws if the company does not exist, and every error becomes a BMException carrying only
     * the message.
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
            // For example matbroj "12345678" becomes thirteen zeros plus those eight digits, and
            // the last 11 characters, "00012345678", are kept.
            w_vloib = hr.obradex.util.RFormat.StrRight(w_vloib, 11);

            w_porured = hr.obradex.util.Fun.myGetString(rs, "porured").trim();
            // porispostava is stored as text of an int. A missing value gives "0", which later
            // lets citaj_tpdvgla supply its own value.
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
     * Always returns true. Errors are only printed, and a missing partner or place leaves
     * placeholder texts that are then written into the XML as name, street and city.
     */
    private boolean citaj_partnera(String args) {
        try {
            // The partner is matched on both its code and the company, so a code that exists only
            // under another company is not found.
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
                // oib is read with plain getString, so a NULL value makes trim throw; the catch
                // then prints it and the place lookup is skipped, leaving w_mjepart empty.
                w_pdvbroj = rs.getString("oib").trim();
            } else {
                // Without a partner row the place code falls to 0, so the place lookup below runs
                // for sifmje = 0.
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
            Statement stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                // naziv mjesta skracen na 35 znakova, kraci ostaje cijeli
                try {
                    // Takes the second column of tmjesto by position; for example a 40-character
                    // name keeps its first 35 characters, while a 20-character one throws in
                    // substring and is taken whole.
                    w_mjepart = rs.getString(2).substring(0, 35);
                } catch (Exception sqle) {
                    w_mjepart = rs.getString(2);
                }
            } else {
                w_mjepart = "Mjesto ne postoji !";
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Always returns true, even when the query fails or no row exists. In both cases porupr,
     * nackla and the tax office fields keep their earlier values.
     */
    private boolean citaj_tpdvgla() {
        try {
            // Only the first tpdvgla row returned for the company is read.
            String sql = "select * from tpdvgla " + "where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // A NULL porupr or nackla makes trim throw; the catch prints it and still returns
                // true, leaving the office values as CitajPoduzece set them.
                w_porupr = rs.getString("porupr").trim();
                w_nackla = rs.getString("nackla").trim();

                // The tax office values from tpdvgla are used only when the company record gave
                // office 0. A non-zero office from tpoduzec_od always wins.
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

/*
 * Pins down the behaviour of the Fun helpers that other code relies on: text conversion, date
 * parsing, formatting and arithmetic, rounding, number parsing, OIB checking, amounts in words and
 * the encrypt/decrypt pair. Other tests read null columns and company settings from the database,
 * and check the cached authorization. The database tests skip themselves through assumptions when
 * IniXml gives no connection or the tables are missing, and they roll back or delete what they
 * insert. Tests that change IniXml.opcije restore the setting in finally. The last test drives
 * Fun.run with a shell script as the PDF command and a background thread that presses the print
 * button.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.time.Duration;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of Fun that the jobs rest on. The database parts use the local PostgreSQL of
 * Blue.properties; GetCheck/GetChk run only once the schema has the tables tcheck and tchk.
 */
class FunTest
{
    /**
     * The month is taken as 1 to 12 and shifted to Calendar's 0-based month. clear() zeros the
     * minutes, seconds and milliseconds, so two calls with the same arguments give equal Dates.
     */
    private static Date datum(int godina, int mjesec, int dan, int sat)
    {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(godina, mjesec - 1, dan, sat, 0);
        return c.getTime();
    }

    @Test
    void convertMapsTheSevenBitCroatianLettersAndKeepsTheRest()
    {
        // The mapping is positional: each seven-bit sign in the input stands where its letter is
        // in the expected text, so ~ becomes č and \\ becomes Đ.
        assertEquals("č Č š Š ć Ć ž Ž đ Đ", Fun.Convert("~ ^ { [ } ] ` @ | \\"));
        // Only the mapped signs change; letters that are already Croatian, digits and other text
        // pass through.
        assertEquals("Šifra knjiženja: Poštanski 10000", Fun.Convert("[ifra knjiženja: Po{tanski 10000"));
        // null gives an empty string rather than null.
        assertEquals("", Fun.Convert(null));
    }

    @Test
    void datesFollowTheDateFormatSettingAndCompareByDay()
    {
        IniXml.IniXml();
        // The current setting is kept so the finally block can put it back, or remove it if it was
        // not set.
        String setting = IniXml.opcije.getProperty("dateFormat");
        try {
            IniXml.opcije.setProperty("dateFormat", "dd.MM.yyyy");
            assertEquals("02.02.2024", Fun.FormatDate(datum(2024, 2, 2, 0)));
            IniXml.opcije.remove("dateFormat");
            // With no dateFormat setting, the dd/MM/yyyy form is used.
            assertEquals("02/02/2024", Fun.FormatDate(datum(2024, 2, 2, 0)));
            // The comparison is by date, not by text: as strings "01/03/2024" sorts before
            // "29/02/2024", but 1 March is later.
            assertTrue(Fun.stringDateCompare("01/03/2024", "29/02/2024") > 0);
            assertTrue(Fun.datumUtekucojGodini("31/12/2024", 2024));
            // The year check is strict: 1 January 2025 is outside 2024.
            assertFalse(Fun.datumUtekucojGodini("01/01/2025", 2024));
        } finally {
            if (setting == null) IniXml.opcije.remove("dateFormat"); else IniXml.opcije.setProperty("dateFormat", setting);
        }

        // myTo_Date reads the dd-MM-yyyy form and gives a java.sql.Date.
        java.sql.Date kraj = Fun.myTo_Date("31-12-2022");
        assertEquals("2022-12-31", kraj.toString());
        assertEquals("2024-03-01", Fun.To_Date("01/03/2024", "dd/MM/yyyy").toString());
        // Empty text gives null rather than an exception.
        assertNull(Fun.myTo_Date(""));
        // 31 February does not roll over into March; it gives null.
        assertNull(Fun.Str2Date("31.02.2024", "dd.MM.yyyy", false));
        assertNull(Fun.Str2Date("abc", "dd.MM.yyyy"));
        // 29 February is accepted in the leap year 2024.
        assertEquals(datum(2024, 2, 29, 0), Fun.Str2Date("29.02.2024", "dd.MM.yyyy"));

        // the same day at another hour is equal; a null date sorts first
        assertEquals(0, Fun.dateCompare(datum(2024, 3, 1, 0), datum(2024, 3, 1, 17)));
        // Only the day counts: 23:00 on 1 March is still a day before midnight on 2 March.
        assertTrue(Fun.dateCompare(datum(2024, 3, 1, 23), datum(2024, 3, 2, 0)) < 0);
        assertTrue(Fun.dateCompare(null, datum(2024, 3, 1, 0)) < 0);
        // mySysDate is today, so it compares equal to now by day.
        assertEquals(0, Fun.dateCompare(Fun.mySysDate(), new Date()));
    }

    @Test
    void dayArithmeticAddsMovesAndMeasuresWholeDaysMonthsAndYears()
    {
        assertEquals(datum(2024, 3, 16, 0), Fun.myAddDays(datum(2024, 3, 1, 0), 15));
        // Negative days move back across the month end; in leap year 2024 the day before 1 March
        // is 29 February.
        assertEquals(datum(2024, 2, 29, 0), Fun.myAddDays(datum(2024, 3, 1, 0), -1));

        Date d = datum(2024, 12, 31, 0);
        // dateAddDays changes the Date it is given, so d itself moves over the year end.
        Fun.dateAddDays(d, 1);
        assertEquals(datum(2025, 1, 1, 0), d);

        // {days, months, years}, whichever date comes first
        assertArrayEquals(new int[] {14, 11, 14}, Fun.getDateDifferenceInDDMMYYYY(datum(2024, 12, 31, 0), datum(2010, 1, 17, 0)));
        // From 17 Jan 2010 to 17 Dec 2024 is 14 years and 11 months; from there to 31 Dec is 14
        // more days. The two argument orders give the same result.
        assertArrayEquals(new int[] {14, 11, 14}, Fun.getDateDifferenceInDDMMYYYY(datum(2010, 1, 17, 0), datum(2024, 12, 31, 0)));
        assertArrayEquals(new int[] {0, 0, 0}, Fun.getDateDifferenceInDDMMYYYY(datum(2024, 5, 5, 0), datum(2024, 5, 5, 0)));
    }

    @Test
    void numbersRoundHalfUpOnTheDecimalTextAndBadTextIsZero()
    {
        // As a double, 2.675 is stored slightly below 2.675, so rounding the binary value would
        // give 2.67. Half-up on the decimal text gives 2.68, and 1.005 likewise gives 1.01.
        assertEquals(2.68, Fun.round(2.675, 2));
        assertEquals(1.01, Fun.round(1.005, 2));
        // A half rounds away from zero for negatives, so -2.5 becomes -3.0.
        assertEquals(-3.0, Fun.round(-2.5, 0));
        // 100 / 7.5345 is about 13.2722, which rounds to 13.27.
        assertEquals(13.27, Fun.round(100 / 7.5345, 2));
        assertEquals("1,234,567.50", Fun.FormatDouble(1234567.5, "###,###,##0.00"));
        // Text that is not a whole number gives 0 rather than an exception, and surrounding spaces
        // are ignored.
        assertEquals(0, Fun.Str2Int("12a"));
        assertEquals(42, Fun.Str2Int(" 42 "));
        assertEquals(0L, Fun.Str2Long(""));
    }

    @Test
    void kontrolaOibChecksLengthDigitsAndTheCheckDigit()
    {
        assertTrue(Fun.KontrolaOIB("69435151530"));
        // Changing only the last digit breaks the check digit; the shorter and non-digit inputs
        // fail on length and digits.
        assertFalse(Fun.KontrolaOIB("69435151531"));
        assertFalse(Fun.KontrolaOIB("6943515153"));
        assertFalse(Fun.KontrolaOIB("6943515153A"));
    }

    @Test
    void slovimaWritesTheAmountInWordsWithEuroAndCent()
    {
        // Amounts ending in 1, other than 11, take euro, and 5 cents takes centi. 11 takes eura,
        // and 22 cents takes centa, as do other endings in 2 to 4.
        assertEquals("dvadesetjedan euro i pet centi", Fun.Slovima(21.05));
        assertEquals("tisućudvjestotridesetčetiri eura i pedesetšest centi", Fun.Slovima(1234.56));
        assertEquals("jedanaest eura i dvadesetdva centa", Fun.Slovima(11.22));
        // A whole amount has no cents part.
        assertEquals("dvijetisućetrinaest eura", Fun.Slovima(2013));
        // Zero euros is written as nula.
        assertEquals("nula eura i dvanaest centi", Fun.Slovima(0.12));
    }

    @Test
    void encryptAndDecryptArePairedThroughTheHexText()
    {
        // toHexString gives upper-case hex, which is what the pattern allows.
        String hex = Fun.toHexString(Fun.encrypt("Lozinka-š1"));
        assertTrue(hex.matches("[0-9A-F]+"));
        assertEquals("Lozinka-š1", Fun.decrypt(Fun.toByteArray(hex)));
        // The hex bytes are not the plain text itself.
        assertNotEquals("Lozinka-š1", new String(Fun.toByteArray(hex)));
        // Bytes that encrypt did not produce make decrypt throw rather than return text.
        assertThrows(RuntimeException.class, () -> Fun.decrypt(Fun.toByteArray("00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF")));
        // Odd-length hex cannot form whole bytes and is refused.
        assertThrows(NumberFormatException.class, () -> Fun.toByteArray("ABC"));
    }

    @Test
    void myGetReadsSqlNullAsEmptyOrZeroAndSwallowsReadErrors() throws Exception
    {
        // Skipped when IniXml gives no connection.
        Connection con = IniXml.getConnection();
        assumeTrue(con != null, "no database");
        try (ResultSet rs = con.createStatement().executeQuery(
                "select null::text as s, null::int as i, null::bigint as l, null::numeric as d, null::date as dt")) {
            assertTrue(rs.next());
            assertEquals("", Fun.myGetString(rs, "s"));
            assertEquals("", Fun.myGetString(rs, 1));
            assertEquals(0, Fun.myGetInt(rs, "i"));
            assertEquals(0L, Fun.myGetLong(rs, "l"));
            assertEquals(0.0, Fun.myGetDouble(rs, "d"));
            // A null date stays null rather than becoming a default day.
            assertNull(Fun.myGetDate(rs, "dt"));
            // an unknown column is an error that is swallowed: null text, zero numbers
            assertNull(Fun.myGetString(rs, "nema"));
            assertEquals(0, Fun.myGetInt(rs, "nema"));
            // Column 9 does not exist in the five-column result, so it is read as 0.0.
            assertEquals(0.0, Fun.myGetDouble(rs, 9));
        }
    }

    @Test
    void cachedAuthorizationUsesTheStoredLevelOfTheCallsCompany() throws Exception
    {
        Connection con = IniXml.getConnection();
        assumeTrue(con != null, "no database");
        // Company 9953 stores level 1 for T53AUT and company 9954 stores level 5.
        PreparedStatement ins = con.prepareStatement("insert into tprg (poduzece, prg, opis_programa, nivo) values (?, 'T53AUT', 'test', ?)");
        ins.setInt(1, 9953);
        ins.setInt(2, 1);
        ins.executeUpdate();
        ins.setInt(1, 9954);
        ins.setInt(2, 5);
        ins.executeUpdate();
        try {
            // wbrojac is reset before and after, so the cache state from other tests does not
            // count and none is left behind.
            Autorizacija.wbrojac = 0;
            // stored level 1 does not admit an operator of level 3, also on the first call
            assertFalse(Autorizacija.Autorizacija_hash(new String[] {"9953", "3", "0", "0", "2026", "0", "T53AUT"}));
            // after a change of company its own stored level 5 admits the operator of level 3
            assertTrue(Autorizacija.Autorizacija_hash(new String[] {"9954", "3", "0", "0", "2026", "0", "T53AUT"}));
        } finally {
            // The rows of both test companies are deleted even when an assertion fails.
            PreparedStatement del = con.prepareStatement("delete from tprg where poduzece in (9953, 9954)");
            del.executeUpdate();
            Autorizacija.wbrojac = 0;
        }
    }

    private static boolean hasTable(Connection con, String name) throws Exception
    {
        DatabaseMetaData md = con.getMetaData();
        // An exact-name lookup; the lower-case name matches because PostgreSQL stores unquoted
        // table names in lower case.
        try (ResultSet rs = md.getTables(null, null, name, new String[] {"TABLE"})) {
            return rs.next();
        }
    }

    @Test
    void getCheckAndGetChkReadTheCompanySettingsWithTheirDefaults() throws Exception
    {
        Connection con = IniXml.getConnection();
        assumeTrue(con != null && hasTable(con, "tcheck") && hasTable(con, "tchk"), "schema with tcheck/tchk not loaded");
        // Autocommit is off, so the rollback in finally removes the inserted rows.
        con.setAutoCommit(false);
        try {
            PreparedStatement ps = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra) values (?,?,?,?)");
            ps.setInt(1, 991);
            ps.setString(2, "FunTest");
            ps.setString(3, "AUTOEXPAND");
            ps.setString(4, "1");
            ps.executeUpdate();
            ps.close();
            ps = con.prepareStatement("insert into tchk (poduzece, program, redni, status) values (?,?,?,?)");
            ps.setInt(1, 991);
            ps.setString(2, "FunTest");
            ps.setInt(3, 5);
            ps.setInt(4, 2);
            ps.executeUpdate();
            ps.close();

            assertEquals("1", Fun.GetCheck(con, "991", "FunTest", "AUTOEXPAND"));
            // A missing setting reads as "", or as the given default.
            assertEquals("", Fun.GetCheck(con, "991", "FunTest", "NEMA"));
            assertEquals("X", Fun.GetCheck(con, "991", "FunTest", "NEMA", "X"));
            // A stored value wins over the default.
            assertEquals("1", Fun.GetCheck(con, "991", "FunTest", "AUTOEXPAND", "X"));

            assertEquals(2, Fun.GetChk(con, "991", "FunTest", 5));
            // A missing status reads as 0, or as the given default.
            assertEquals(0, Fun.GetChk(con, "991", "FunTest", 6));
            assertEquals(1, Fun.GetChk(con, "991", "FunTest", 6, 1));
            assertEquals(2, Fun.read_chk(991, "FunTest", 5, con));
            // a caller without a connection (null or closed) reads through IniXml's
            Connection zatvorena = java.sql.DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
            zatvorena.close();
            assertEquals("1", Fun.GetCheck(null, "991", "FunTest", "AUTOEXPAND"));
            assertEquals(2, Fun.GetChk(zatvorena, "991", "FunTest", 5));
            // Company 992 has no row, so read_chk gives 0.
            assertEquals(0, Fun.read_chk(992, "FunTest", 5, con));
        } finally {
            con.rollback();
            con.setAutoCommit(true);
        }
    }

    private static AbstractButton button(Container c, String tooltip)
    {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && tooltip.equals(((AbstractButton) k).getToolTipText())) return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, tooltip);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    void runOpensThePdfWithTheAcrobatpathCommandAfterThePrintDialog(@TempDir File dir) throws Exception
    {
        // A missing file is refused with a BMException naming the file, before any dialog, so this
        // part also runs without a display.
        BMException nema = assertThrows(BMException.class, () -> Fun.run(new String[] {new File(dir, "nema.pdf").getPath()}));
        assertTrue(nema.getMessage().contains("nema.pdf"));

        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        IniXml.IniXml();
        // The name has š and a space, which checks that the path reaches the command as one
        // argument.
        File pdf = new File(dir, "izvje\u0161taj 1.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        File zapis = new File(dir, "poziv.txt");
        File viewer = new File(dir, "viewer.sh");
        // The script writes its first argument to poziv.txt, so the test can see what path the
        // viewer was given.
        Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$1\" > '" + zapis + "'\n").getBytes());
        viewer.setExecutable(true);
        String setting = IniXml.opcije.getProperty("acrobatpath");
        IniXml.opcije.setProperty("acrobatpath", viewer.getPath());
        // Polls every 50 ms, up to 200 times (10 s), for a visible dialog with the print button
        // and clicks it on the event thread.
        Thread klik = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    AbstractButton stampa = w instanceof JDialog && w.isVisible() ? button(w, "Od\u0161tampaj dokument !") : null;
                    if (stampa != null) {
                        SwingUtilities.invokeLater(stampa::doClick);
                        return;
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon thread, so it cannot keep the JVM alive if the dialog never appears.
        klik.setDaemon(true);
        klik.start();
        try {
            // Fun.run waits for the print dialog, so it is bounded at 30 s in case the click never
            // comes.
            assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Fun.run(new String[] {pdf.getPath()}));
            // The script runs on its own, so the test waits up to 100 × 50 ms for its file.
            for (int i = 0; i < 100 && !zapis.isFile(); i++) Thread.sleep(50);
            assertEquals(pdf.getPath(), new String(Files.readAllBytes(zapis.toPath())).trim());
        } finally {
            if (setting == null) IniXml.opcije.remove("acrobatpath"); else IniXml.opcije.setProperty("acrobatpath", setting);
        }
    }
}

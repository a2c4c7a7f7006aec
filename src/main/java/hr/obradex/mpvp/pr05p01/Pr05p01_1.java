/*
 * A data-entry window for one day's bakery output and flour use. For the date in w_datum it totals
 * issued quantities per product group and per material group from issue documents, shows them in
 * formatted fields, and writes the figures into that day's tkeub row. The constructor loads
 * settings through IniXml, opens the one JDBC connection held in con, builds the fields and
 * buttons, and places them with XmFormLayout's named edge constraints. Leaving the date field or
 * pressing Izračun runs citaj_podatke to refill the fields. Knjiži runs insert_podatke inside a
 * transaction that is committed on success and rolled back on failure.
 */
package hr.obradex.mpvp.pr05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The button actions are anonymous listeners registered in the constructor, and they all share the
 * instance's fields and its connection con.
 */
public class Pr05p01_1 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping separators turned off; the constructor configures it.
     */
    private NumberFormat cijeli_brojevi;

    /** pomoc */
    public String w_prghelp = "Pr05p01_1";

    /**
     * Filled from IniXml options, with "N/A" when a key is absent. The help button builds
     * helpDirectory + "/" + w_prghelp + ".pdf" from this field.
     */
    public String helpDirectory = "" ;
    public String databaseDirectory = "" ;
    public String sNameOfPdf = "" ;
    public String acrobatpath = "" ;
    public String pdfDirectory = "" ;

    /**
     * JDBC settings read from the configuration; they are used once, in the constructor, to open
     * con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * The one connection used by every query and update in this window. Knjiži switches it to
     * manual commit while it posts and then switches it back to auto-commit.
     */
    public Connection con;

    /**
     * These are set from args[0] to args[6] in this order. p_poduzece, p_skladiste and p_godina
     * are pasted straight into SQL text, so they must hold text that the database reads as a
     * number.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Pattern for parsing and showing w_datum, replaced by the dateFormat option. insert_podatke
     * and citaj_podatke split the text by position (day 0-1, month 3-4, year from 6), so the
     * pattern must give a two-digit day, a one-char separator, a two-digit month, a separator,
     * then the year, as dd/MM/yyyy does.
     */
    public String dateFormat = "dd/MM/yyyy";

    String stdateFormat = "dd.MM.yyyy";

    public static JComponent p_artikal;



    /**
     * poruka is the status line whose colour the handlers change. linija and linija1 are the rule
     * lines drawn over the columns and above the total.
     */
    JLabel poruka, linija, linija1;

    public String werrmsg = "";

    /**
     * w_k1001 to w_k1011 take product groups 1001 to 1011 from the first query in citaj_podatke.
     * w_k1051 to w_k1057 take material groups 1051 to 1057 from the second query. w_ukupno holds
     * the sum of the first block only.
     */
    public JFormattedTextField w_datum,
    w_k1001,w_k1002,w_k1003,w_k1004,w_k1005,w_k1006,w_k1007,w_k1008,w_k1009,w_k1010,w_k1011,
    w_k1051,w_k1052,w_k1053,w_k1054,w_k1055,w_k1056,w_k1057,
    w_ukupno;

    /**
     * Set by main_1 to the second instance it creates and shows.
     */
    public JFrame frame;
    Pr05p01_1 f1;

    public int    insert_brojobr = 0 ;
    /**
     * Each is assigned once in the constructor. wizracun is also clicked from code when the date
     * field loses focus.
     */
    final JButton wok;
    final JButton wstampa;
    final JButton wizracun;





    /**
     * args must have at least seven elements, or the first assignments throw
     * ArrayIndexOutOfBoundsException. Configuration has to load before the connection opens,
     * because the driver name and URL come from it.
     */
    public Pr05p01_1( String[] args ) {

        super.setTitle("Knji\u017Eenje u KEUB");

        p_poduzece = (String)args[0];
        p_nivo = (String)args[1];
        p_skladiste = (String)args[2];
        p_trgovina = (String)args[3];
        p_godina = (String)args[4];
        p_status = (String)args[5];
        p_operater = (String)args[6];

        // f1 keeps a reference to this instance, the same object the anonymous listeners reach
        // through the enclosing instance.
        f1 = this ;

        // If loading fails, the exception is only printed and construction goes on. The option
        // lookups below still run.
        try {

                IniXml.IniXml() ;

        }catch (Exception ep ) {

                ep.printStackTrace();

        }

        // The "N/A" strings are the fallbacks passed to the lookup when a key is missing.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");


        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
        dbUser     = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");


        // The default here matches the field initializer, so a missing option leaves the pattern
        // unchanged.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



        // Class.forName(...).newInstance() loads and instantiates the driver class before
        // DriverManager is asked for a connection. On any failure the error is printed and con
        // stays null. Later calls on con then throw, and each handler's own catch block deals with
        // that.
        try {

            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }





        // A fixed window size, centred by the Fun.center helper.
        setSize(800, 550);
        Fun.center( this);


        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);



        // The quantity format shows exactly two decimals and groups digits in threes. 1234.5 shows
        // as 1,234.50 with the separators of the default locale. insert_podatke reads getText(),
        // so the text it passes to MyDouble.parseDouble includes those separators.
        DecimalFormat f_kolicina = new DecimalFormat("####,###,##0.00");

        // The field starts on the current day, so opening the window and pressing Izračun works on
        // today's figures.
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum.setValue(new Date());

        w_k1001 = new JFormattedTextField(f_kolicina);
        w_k1002 = new JFormattedTextField(f_kolicina);
        w_k1003 = new JFormattedTextField(f_kolicina);
        w_k1004 = new JFormattedTextField(f_kolicina);
        w_k1005 = new JFormattedTextField(f_kolicina);
        w_k1006 = new JFormattedTextField(f_kolicina);
        w_k1007 = new JFormattedTextField(f_kolicina);
        w_k1008 = new JFormattedTextField(f_kolicina);
        w_k1009 = new JFormattedTextField(f_kolicina);
        w_k1010 = new JFormattedTextField(f_kolicina);
        w_k1011 = new JFormattedTextField(f_kolicina);

        w_k1051 = new JFormattedTextField(f_kolicina);
        w_k1052 = new JFormattedTextField(f_kolicina);
        w_k1053 = new JFormattedTextField(f_kolicina);
        w_k1054 = new JFormattedTextField(f_kolicina);
        w_k1055 = new JFormattedTextField(f_kolicina);
        w_k1056 = new JFormattedTextField(f_kolicina);
        w_k1057 = new JFormattedTextField(f_kolicina);

        w_ukupno = new JFormattedTextField(f_kolicina);

        // Starting every field at 0 means it shows 0.00 rather than empty text. getText()
        // therefore always has something to parse when Knjiži is pressed before any calculation.
        w_k1001.setValue( new Double(0));
        w_k1002.setValue( new Double(0));
        w_k1003.setValue( new Double(0));
        w_k1004.setValue( new Double(0));
        w_k1005.setValue( new Double(0));
        w_k1006.setValue( new Double(0));
        w_k1007.setValue( new Double(0));
        w_k1008.setValue( new Double(0));
        w_k1009.setValue( new Double(0));
        w_k1010.setValue( new Double(0));
        w_k1011.setValue( new Double(0));

        w_k1051.setValue( new Double(0));
        w_k1052.setValue( new Double(0));
        w_k1053.setValue( new Double(0));
        w_k1054.setValue( new Double(0));
        w_k1055.setValue( new Double(0));
        w_k1056.setValue( new Double(0));
        w_k1057.setValue( new Double(0));

        w_ukupno.setValue( new Double(0));

        JLabel l_datum = new JLabel(Fun.Convert("Za datum  ") );

        JLabel l_k1001 = new JLabel(Fun.Convert("Kruh bijeli ") );
        JLabel l_k1002 = new JLabel(Fun.Convert("Kruh polubijeli") );
        JLabel l_k1003 = new JLabel(Fun.Convert("Kruh crni") );
        JLabel l_k1004 = new JLabel(Fun.Convert("Kruh ra\u017Eeni") );
        JLabel l_k1005 = new JLabel(Fun.Convert("Kruh kukuruzni") );
        JLabel l_k1006 = new JLabel(Fun.Convert("Kruh mje\u0161ani") );
        JLabel l_k1007 = new JLabel(Fun.Convert("Posebne vrste kruha") );
        JLabel l_k1008 = new JLabel(Fun.Convert("Pecivo") );
        JLabel l_k1009 = new JLabel(Fun.Convert("Ostali proizvodi") );
        JLabel l_k1010 = new JLabel(Fun.Convert("Iz gotove smjese") );
        JLabel l_k1011 = new JLabel(Fun.Convert("Iz koncentreta") );

        JLabel l_k1051 = new JLabel(Fun.Convert("Bra\u0161no bijelo") );
        JLabel l_k1052 = new JLabel(Fun.Convert("Bra\u0161no polunijelo") );
        JLabel l_k1053 = new JLabel(Fun.Convert("Bra\u0161no crno") );
        JLabel l_k1054 = new JLabel(Fun.Convert("Bra\u0161no ra\u0107eno") );
        JLabel l_k1055 = new JLabel(Fun.Convert("Bra\u0161no kukuruzno") );
        JLabel l_k1056 = new JLabel(Fun.Convert("Gotova smjesa") );
        JLabel l_k1057 = new JLabel(Fun.Convert("Koncentrati") );


        JLabel l_ukupno = new JLabel(Fun.Convert("Ukupno") );

        l_datum.setLabelFor(w_datum);

        l_k1001.setLabelFor(w_datum);
        l_k1002.setLabelFor(w_datum);
        l_k1003.setLabelFor(w_datum);
        l_k1004.setLabelFor(w_datum);
        l_k1005.setLabelFor(w_datum);
        l_k1006.setLabelFor(w_datum);
        l_k1007.setLabelFor(w_datum);
        l_k1008.setLabelFor(w_datum);
        l_k1009.setLabelFor(w_datum);
        l_k1010.setLabelFor(w_datum);
        l_k1011.setLabelFor(w_datum);

        l_k1051.setLabelFor(w_datum);
        l_k1052.setLabelFor(w_datum);
        l_k1053.setLabelFor(w_datum);
        l_k1054.setLabelFor(w_datum);
        l_k1055.setLabelFor(w_datum);
        l_k1056.setLabelFor(w_datum);
        l_k1057.setLabelFor(w_datum);


        l_ukupno.setLabelFor(w_datum);

        l_datum.setToolTipText(Fun.Convert("Od datuma  "));

        // The date field is narrower than the quantity fields; widths are in character columns.
        w_datum.setColumns(6);
        w_k1001.setColumns(8);
        w_k1002.setColumns(8);
        w_k1003.setColumns(8);
        w_k1004.setColumns(8);
        w_k1005.setColumns(8);
        w_k1006.setColumns(8);
        w_k1007.setColumns(8);
        w_k1008.setColumns(8);
        w_k1009.setColumns(8);
        w_k1010.setColumns(8);
        w_k1011.setColumns(8);

        w_k1051.setColumns(8);
        w_k1052.setColumns(8);
        w_k1053.setColumns(8);
        w_k1054.setColumns(8);
        w_k1055.setColumns(8);
        w_k1056.setColumns(8);
        w_k1057.setColumns(8);

        w_ukupno.setColumns(8);

        // The status line is blank until a handler writes to it. Posting turns it red, and a
        // calculation resets it to dark green.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());


        // One header spans both columns: the left part sits over the product fields and the right
        // part over the flour fields.
        linija = new JLabel(
                "__________P e k a r s k a   p r o i z v o d nj a______________________P o t r o \u0161 nj a   b r a \u0161 n a_________________________");
                linija.setHorizontalAlignment(SwingConstants.CENTER);
                linija.setForeground(Color.black.darker());


                // linija1 sits under the last product row (l_k1011), separating the product rows
                // from the Ukupno total.
                linija1 = new JLabel(
                        "_____________________________________");
                        linija1.setHorizontalAlignment(SwingConstants.CENTER);
                        linija1.setForeground(Color.black.darker());


                        // Na izgubljen fokus datuma citaj podatke.

                        w_datum.addFocusListener(new FocusAdapter() {
                            // A second focus listener, registered further down, clicks wizracun,
                            // which also calls citaj_podatke. Leaving the date field therefore
                            // runs both queries twice.
                            public void focusLost(FocusEvent e) {

                                citaj_podatke();

                            }
                        });



                        // DUGMICI
                        JPanel textControlsPane = new JPanel();
                        // Every button is created, but only wok, wstampa, wizracun, wcancel and
                        // whelp are added to textControlsPane and named in the layout constraints.
                        wok = new JButton("Knji\u017Ei");
                        final JButton wispravak = new JButton("Ispravak");
                        final JButton wbrisanje = new JButton("Brisanje");
                        final JButton wstavka = new JButton("Stavka");
                        wstampa = new JButton("\u0160tampa");
                        wizracun = new JButton("Izra\u010Dun");
                        JButton wcancel = new JButton(Fun.Convert("Clear"));
                        JButton whelp = new JButton(Fun.Convert("Pomo}"));

                        wok.setMnemonic(KeyEvent.VK_O);
                        wizracun.setMnemonic(KeyEvent.VK_I);
                        wbrisanje.setMnemonic(KeyEvent.VK_B);
                        wstampa.setMnemonic(KeyEvent.VK_P);
                        wcancel.setMnemonic(KeyEvent.VK_C);
                        whelp.setMnemonic(KeyEvent.VK_H);

                        wok.addActionListener(new ActionListener() {
                            // Posts the fields shown for the chosen date. The update runs with
                            // auto-commit off, so it is either committed whole or rolled back.
                            public void actionPerformed(ActionEvent e) {

                                try {

                                    // Turning auto-commit off is what lets the rollback in the
                                    // catch block undo a partly applied update.
                                    con.setAutoCommit(false);

                                    // insert_podatke catches its own exceptions and returns false.
                                    // This turns that result into an exception, so both kinds of
                                    // failure end in the same rollback path.
                                    if (! insert_podatke() ) throw new  Exception(" Greska kod knji\u017eenja !!") ;

                                    // Commit happens only after insert_podatke reports success. A
                                    // matched row count of zero still counts as success.
                                    con.commit() ;
                                    poruka.setForeground(Color.red);
                                    poruka.setText(Fun.Convert("Podaci proknji\u017eeni "));

                                    System.out.println("----Proces zavr\u0161en");
                                }

                                catch (Exception sqle) {

                                    try {

                                        // On failure the transaction is rolled back and the
                                        // message is shown in a dialog. When insert_podatke
                                        // returned false, the message is the fixed text thrown
                                        // above.
                                        con.rollback();
                                        con.setAutoCommit(true);
                                        System.out.println("rollback");
                                        Fun.ErrDialog( null , sqle.getLocalizedMessage() ); 

                                    }  catch(Exception e1) {}

                                    System.out.println("-------izlazima");
                                }

                                try {

                                    // Auto-commit is restored on both paths. Without this, later
                                    // queries on the shared connection would run inside an open
                                    // transaction.
                                    con.setAutoCommit(true);

                                }  catch(Exception e1) {}

                            }
                        });

                        // These two handlers only blank the status line.
                        wispravak.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                poruka.setText(" ");

                            }
                        });

                        wbrisanje.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                poruka.setText(" ");

                            }
                        });


                        // The result depends on whether w_datum is editable. When it is not, the
                        // status text ends as a single space. Otherwise it shows a notice about
                        // entering a header first.
                        wstavka.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                poruka.setText(" ");
                                if (!w_datum.isEditable()) {

                                    String[] par = { "", "", "", "", "", "", "", "", "" };
                                    par[0] = p_poduzece;
                                    par[1] = p_nivo;
                                    par[2] = p_skladiste;
                                    par[3] = p_trgovina;
                                    par[4] = p_godina;
                                    par[5] = p_status;
                                    par[6] = "Pr05p01_3";

                                    try {

                                        par[6] = p_operater;
                                        par[7] = "0";
                                        par[8] = "";

                                        poruka.setForeground(Color.red);
                                        poruka.setText(Fun.Convert(" "));

                                    } catch (Exception ep) {

                                        ep.printStackTrace();

                                    }

                                    poruka.setText(" ");

                                } else {
                                    poruka
                                    .setText(" Prije ispravka bilo bi po\u017Eeljno unesti temeljnicu ! ");
                                }
                            }
                        });



                        // Recalculates the fields for the date. The parameter array carries the
                        // context values in slots 0 to 5, the operator in slot 6 and the trimmed
                        // date text in slot 7. citaj_podatke's boolean result is not checked; its
                        // errors are printed inside it.
                        wizracun.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent A) {

                                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status;
                                par[6] = "Pr05p01_2";

                                try {

                                    par[6] = p_operater;
                                    // The date text is taken as shown, trimmed, in the dateFormat
                                    // pattern.
                                    par[7] = w_datum.getText().trim() ;

                                    citaj_podatke();

                                    poruka.setForeground(Color.green.darker());
                                    poruka.setText(Fun.Convert(" "));

                                } catch (Exception ep) {

                                    ep.printStackTrace();

                                }

                            }
                        });

                        // Printing first refreshes the fields through citaj_podatke, then hands
                        // the parameter array to Pr05p01_100.main. Slots 8 to 12 stay empty
                        // strings.
                        wstampa.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent A) {

                                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status ;
                                par[6] = "Pr05p01_2";


                                try {

                                    par[6] = p_operater;
                                    par[7] = w_datum.getText().trim() ;


                                    // Running the calculation first means the figures on screen
                                    // are recomputed for the current date before the print call.
                                    citaj_podatke();

                                    Pr05p01_100  myprg = new Pr05p01_100() ;
                                    myprg.main(par) ;

                                    poruka.setForeground(Color.green.darker());
                                    poruka.setText(Fun.Convert(" "));

                                } catch (Exception ep) {

                                    ep.printStackTrace();

                                }

                            }
                        });



                        wcancel.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                            }
                        });

                        // Builds one path from the help directory and program name. With
                        // helpDirectory "docs", it is "docs/Pr05p01_1.pdf". The path is passed to
                        // Fun.run as a one-element array, and any failure is printed.
                        whelp.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent A) {

                                String[] ppp = new String[1];
                                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                                try {

                                    Fun.run( ppp );

                                } catch(Exception e) {

                                    e.printStackTrace();

                                }


                            }
                        });


                        // doClick fires wizracun's action listeners directly, so leaving the date
                        // field recalculates the fields just as pressing Izračun does.
                        w_datum.addFocusListener(new FocusAdapter() {
                            public void focusLost(FocusEvent e) {
                                System.out.println("fokus lost2------");
                                wizracun.doClick();

                            }
                        });

                        // A GridLayout with default arguments lets the status label fill the whole
                        // panel. The preferred width lets centred messages span the form.
                        JPanel por = new JPanel();
                        por.setLayout(new GridLayout());


                        por.add(poruka);
                        por.setPreferredSize(new Dimension(590, 20));




                        // The x offsets of the two field columns: product fields at 200 and flour
                        // fields at 550, with their labels at 30 and 400.
                        int w_ofset = 200;
                        int w_ofset1 = 550;

                        // Each constraint pins one edge of a named component to an edge of another
                        // component or of the form, plus an offset. Names must match those passed
                        // to textControlsPane.add. Left-column rows chain downward: l_k1002.top is
                        // l_k1001.bottom + 10. Right-column rows copy the tops of the left rows,
                        // so each flour row lines up with the product row beside it. Buttons share
                        // a bottom 8 px above the form's bottom, starting at x 250, each 4 px to
                        // the right of the one before.
                        String[] constraints2 = { "l_datum.top=form.top+15",
                                "l_datum.left=form.left+30", "w_datum.top=l_datum.top",
                                "w_datum.left=l_datum.right+20", "linija.top=l_datum.bottom+20",
                                "linija.left=form.left+30",

                                "l_k1001.top=linija.bottom+15",
                                "l_k1001.left=form.left+30", "w_k1001.top=l_k1001.top",
                        "w_k1001.left=form.left+" + w_ofset,

                        "l_k1002.top=l_k1001.bottom+10",
                        "l_k1002.left=form.left+30", "w_k1002.top=l_k1002.top",
                        "w_k1002.left=form.left+" + w_ofset,

                        "l_k1003.top=l_k1002.bottom+10",
                        "l_k1003.left=form.left+30", "w_k1003.top=l_k1003.top",
                        "w_k1003.left=form.left+" + w_ofset,

                        "l_k1004.top=l_k1003.bottom+10",
                        "l_k1004.left=form.left+30", "w_k1004.top=l_k1004.top",
                        "w_k1004.left=form.left+" + w_ofset,

                        "l_k1005.top=l_k1004.bottom+10",
                        "l_k1005.left=form.left+30", "w_k1005.top=l_k1005.top",
                        "w_k1005.left=form.left+" + w_ofset,

                        "l_k1006.top=l_k1005.bottom+10",
                        "l_k1006.left=form.left+30", "w_k1006.top=l_k1006.top",
                        "w_k1006.left=form.left+" + w_ofset,

                        "l_k1007.top=l_k1006.bottom+10",
                        "l_k1007.left=form.left+30","w_k1007.top=l_k1007.top",
                        "w_k1007.left=form.left+" + w_ofset,

                        "l_k1008.top=l_k1007.bottom+10",
                        "l_k1008.left=form.left+30", "w_k1008.top=l_k1008.top",
                        "w_k1008.left=form.left+" + w_ofset,

                        "l_k1009.top=l_k1008.bottom+10",
                        "l_k1009.left=form.left+30", "w_k1009.top=l_k1009.top",
                        "w_k1009.left=form.left+" + w_ofset,

                        "l_k1010.top=l_k1009.bottom+10",
                        "l_k1010.left=form.left+30", "w_k1010.top=l_k1010.top",
                        "w_k1010.left=form.left+" + w_ofset,

                        "l_k1011.top=l_k1010.bottom+10",
                        "l_k1011.left=form.left+30", "w_k1011.top=l_k1011.top",
                        "w_k1011.left=form.left+" + w_ofset,






                        "linija1.top=l_k1011.bottom+5",
                        "linija1.left=form.left+30", "l_ukupno.top=linija1.bottom+10",
                        "l_ukupno.left=form.left+30", "w_ukupno.top=l_ukupno.top",
                        "w_ukupno.left=form.left+" + w_ofset,





                        "l_k1051.top=linija.bottom+15",
                        "l_k1051.left=form.left+400", "w_k1051.top=l_k1001.top",
                        "w_k1051.left=form.left+" + w_ofset1,

                        "l_k1052.top=l_k1002.top",
                        "l_k1052.left=form.left+400", "w_k1052.top=l_k1002.top",
                        "w_k1052.left=form.left+" + w_ofset1,

                        "l_k1053.top=l_k1003.top",
                        "l_k1053.left=form.left+400", "w_k1053.top=l_k1003.top",
                        "w_k1053.left=form.left+" + w_ofset1,

                        "l_k1054.top=l_k1004.top",
                        "l_k1054.left=form.left+400", "w_k1054.top=l_k1004.top",
                        "w_k1054.left=form.left+" + w_ofset1,

                        "l_k1055.top=l_k1005.top",
                        "l_k1055.left=form.left+400", "w_k1055.top=l_k1005.top",
                        "w_k1055.left=form.left+" + w_ofset1,

                        "l_k1056.top=l_k1006.top",
                        "l_k1056.left=form.left+400", "w_k1056.top=l_k1006.top",
                        "w_k1056.left=form.left+" + w_ofset1,

                        "l_k1057.top=l_k1007.top",
                        "l_k1057.left=form.left+400", "w_k1057.top=l_k1007.top",
                        "w_k1057.left=form.left+" + w_ofset1,



                        // Kraj prvog bloka
                        // Pocetak drugog bloka

                        "por.bottom=wcancel.top-10", "por.hcenter=form.hcenter",

                        "wizracun.bottom=form.bottom-8", "wizracun.left=form.left+250",
                        "wok.bottom=wizracun.bottom", "wok.top=wizracun.top",
                        "wok.left=wizracun.right+4", "wstampa.bottom=wizracun.bottom",
                        "wstampa.top=wizracun.top", "wstampa.left=wok.right+4",
                        "wcancel.bottom=wizracun.bottom", "wcancel.top=wizracun.top",
                        "wcancel.left=wstampa.right+4", "whelp.bottom=wizracun.bottom",
                        "whelp.top=wizracun.top", "whelp.left=wcancel.right+4",

                };

                // Make a layout object and apply it to the panel.
                XmFormLayout mfm = new XmFormLayout(constraints2);
                // Debug output from the layout is turned off.
                mfm.setDebug(false);

                // The XmFormLayout must be installed before the named add calls below, which pass
                // each component's constraint name to it.
                textControlsPane.setLayout(mfm);

                textControlsPane.setPreferredSize(new Dimension(300, 300));




                // The first argument of add is the name the layout matches against the constraint
                // strings, such as "l_datum".
                textControlsPane.add("l_datum", l_datum);
                textControlsPane.add("w_datum", w_datum);

                textControlsPane.add("l_k1001", l_k1001);
                textControlsPane.add("w_k1001", w_k1001);

                textControlsPane.add("l_k1002", l_k1002);
                textControlsPane.add("w_k1002", w_k1002);

                textControlsPane.add("l_k1003", l_k1003);
                textControlsPane.add("w_k1003", w_k1003);

                textControlsPane.add("l_k1004", l_k1004);
                textControlsPane.add("w_k1004", w_k1004);

                textControlsPane.add("l_k1005", l_k1005);
                textControlsPane.add("w_k1005", w_k1005);

                textControlsPane.add("l_k1006", l_k1006);
                textControlsPane.add("w_k1006", w_k1006);

                textControlsPane.add("l_k1007", l_k1007);
                textControlsPane.add("w_k1007", w_k1007);

                textControlsPane.add("l_k1008", l_k1008);
                textControlsPane.add("w_k1008", w_k1008);

                textControlsPane.add("l_k1009", l_k1009);
                textControlsPane.add("w_k1009", w_k1009);

                textControlsPane.add("l_k1010", l_k1010);
                textControlsPane.add("w_k1010", w_k1010);

                textControlsPane.add("l_k1011", l_k1011);
                textControlsPane.add("w_k1011", w_k1011);

                textControlsPane.add("l_k1051", l_k1051);
                textControlsPane.add("w_k1051", w_k1051);

                textControlsPane.add("l_k1052", l_k1052);
                textControlsPane.add("w_k1052", w_k1052);

                textControlsPane.add("l_k1053", l_k1053);
                textControlsPane.add("w_k1053", w_k1053);

                textControlsPane.add("l_k1054", l_k1054);
                textControlsPane.add("w_k1054", w_k1054);

                textControlsPane.add("l_k1055", l_k1055);
                textControlsPane.add("w_k1055", w_k1055);

                textControlsPane.add("l_k1056", l_k1056);
                textControlsPane.add("w_k1056", w_k1056);

                textControlsPane.add("l_k1057", l_k1057);
                textControlsPane.add("w_k1057", w_k1057);


                textControlsPane.add("l_ukupno", l_ukupno);
                textControlsPane.add("w_ukupno", w_ukupno);


                textControlsPane.add("linija", linija);
                textControlsPane.add("linija1", linija1);
                textControlsPane.add("por", por);
                textControlsPane.add("wcancel", wcancel);
                textControlsPane.add("wok", wok);
                textControlsPane.add("whelp", whelp);
                textControlsPane.add("wstampa", wstampa);
                textControlsPane.add("wizracun", wizracun);

                // The panel replaces the frame's content pane, so the frame shows only this form.
                setContentPane(textControlsPane);

    }

    /**
     * Required by the ActionListener interface; the buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {

    }



    /**
     * Writes the eighteen quantity fields into the existing tkeub row for this company, warehouse
     * and date. No row is inserted, so when none matches nothing changes and it still returns
     * true. Any exception is printed and turned into false. Committing is left to the caller.
     */
    private boolean insert_podatke() {

        try {

            java.sql.PreparedStatement stmt1;

            // getText() returns the date exactly as displayed. Text shorter than six characters
            // makes substring throw, which leads to a false result.
            String ddd =  w_datum.getText();

            // datum se rastavlja po pozicijama: dan (0-2), mjesec (3-5), godina (od 6)
            String      dday    = ddd.substring(0, 2 );
            String      dmonth  = ddd.substring(3, 5 );
            String      dyear   = ddd.substring(6);


            // Placeholders 1 to 18 are the k columns in the order written, and 19, 20 and 21 are
            // year, month and day. Company and warehouse are concatenated in. The godina column is
            // matched with the year from the date field, not with p_godina.
            stmt1 = con.prepareStatement("update tkeub set"
                    + "   k1001   = ?   ,"
                    + "  k1002   = ?   ,"
                    + "  k1003   = ?   ,"
                    + "  k1004   = ?   ,"
                    + "  k1005   = ?   ,"
                    + "  k1006   = ?   ,"
                    + "  k1007   = ?   ,"
                    + "  k1008   = ?   ,"
                    + "  k1009   = ?   ,"
                    + "  k1010   = ?   ,"
                    + "  k1011   = ?   ,"

                    + "  k1051   = ?   ,"
                    + "  k1052   = ?   ,"
                    + "  k1053   = ?   ,"
                    + "  k1054   = ?   ,"
                    + "  k1055   = ?   ,"
                    + "  k1056   = ?   ,"
                    + "  k1057   = ?   "



                    + "   where "
                    + "         poduzece  =  " + p_poduzece
                    + " and   sifskla   =  " + p_skladiste
                    + " and   godina    =  ?"
                    + " and   mjesec    =  ?"
                    + " and   dan       =  ?");

            // Each field's display text is parsed back to a number. The order of these calls must
            // follow the column order in the SQL above.
            stmt1.setDouble(  1, MyDouble.parseDouble( w_k1001.getText()  )  );
            stmt1.setDouble(  2, MyDouble.parseDouble( w_k1002.getText()  )  );
            stmt1.setDouble(  3, MyDouble.parseDouble( w_k1003.getText()  )  );
            stmt1.setDouble(  4, MyDouble.parseDouble( w_k1004.getText()  )  );
            stmt1.setDouble(  5, MyDouble.parseDouble( w_k1005.getText()  )  );
            stmt1.setDouble(  6, MyDouble.parseDouble( w_k1006.getText()  )  );
            stmt1.setDouble(  7, MyDouble.parseDouble( w_k1007.getText()  )  );
            stmt1.setDouble(  8, MyDouble.parseDouble( w_k1008.getText()  )  );
            stmt1.setDouble(  9, MyDouble.parseDouble( w_k1009.getText()  )  );
            stmt1.setDouble( 10, MyDouble.parseDouble( w_k1010.getText()  )  );
            stmt1.setDouble( 11, MyDouble.parseDouble( w_k1011.getText()  )  );

            stmt1.setDouble( 12, MyDouble.parseDouble( w_k1051.getText()  )  );
            stmt1.setDouble( 13, MyDouble.parseDouble( w_k1052.getText()  )  );
            stmt1.setDouble( 14, MyDouble.parseDouble( w_k1053.getText()  )  );
            stmt1.setDouble( 15, MyDouble.parseDouble( w_k1054.getText()  )  );
            stmt1.setDouble( 16, MyDouble.parseDouble( w_k1055.getText()  )  );
            stmt1.setDouble( 17, MyDouble.parseDouble( w_k1056.getText()  )  );
            stmt1.setDouble( 18, MyDouble.parseDouble( w_k1057.getText()  )  );

            // Non-digit text in the date parts throws NumberFormatException, which ends in the
            // catch block and a false result.
            stmt1.setInt( 19, Integer.parseInt( dyear.trim()  )  );
            stmt1.setInt( 20, Integer.parseInt( dmonth.trim() )  );
            stmt1.setInt( 21, Integer.parseInt( dday.trim()   )  );

            // What toString shows here, with or without bound values, depends on the JDBC driver.
            System.out.println("updatekeub---:"+ stmt1.toString());

            // The count of affected rows is not checked, so matching zero rows still leads to
            // true.
            stmt1.executeUpdate();

            stmt1.close();

            return true;

        }

        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

    }



    /**
     * Refills both field blocks for the date in w_datum from two queries run one after another. It
     * returns true only when both succeed. If the first fails, it returns false at once and the
     * flour fields keep their old values.
     */
    private boolean citaj_podatke() {

        try {

            // The date parts are joined as year-month-day for java.sql.Date.valueOf. It throws
            // IllegalArgumentException on a malformed result, which lands in the catch block.
            String ddd =  w_datum.getText();

            String      dday    = ddd.substring(0, 2 );
            String      dmonth  = ddd.substring(3, 5 );
            String      dyear   = ddd.substring(6);

            String sql = "";

            // Joins issue lines t1 to their headers t2 on company, warehouse, year and document
            // number. It keeps headers with pronal > 0 issued on the chosen date, takes t3 from
            // tnormgla by t1's article and the group from t4 by t1's article, and groups by
            // sifrogr. Only kolicina1 is read. Two group-1001 lines with kolizl 10 and 5 and
            // kolicina1 0.5 and 0.4 give 10×0.5 + 5×0.4 = 7.0.
            sql = "select "
                    + "        t4.sifrogr  , "
                    + "      sum(t1.kolizl) as kolicina ,"
                    + "      sum(t1.kolizl*t3.kolicina1) as kolicina1 "
                    + "   from tizdsta_vp t1 , tizdgla_vp t2 ,tnormgla t3 ,tartikli t4"
                    + " where t1.poduzece  = " + p_poduzece
                    + " and "
                    + "      t1.sifskla   = " + p_skladiste
                    + " and "
                    + "      t1.godizd    = " + p_godina
                    + " and "
                    + "      t2.poduzece  = t1.poduzece   and "
                    + "      t2.sifskla   = t1.sifskla    and "
                    + "      t2.godizd    = t1.godizd     and "
                    + "      t2.brojizd   = t1.brojizd    and "
                    + "      t2.pronal > 0 and "
                    + "      t2.datizd    = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and "
                    + "      t3.poduzece  = t1.poduzece   and "
                    + "      t3.sifnorm1  = t1.sifart     and "
                    + "      t4.poduzece  = t1.poduzece   and "
                    + "      t4.sifart    = t1.sifart     "
                    + " group by t4.sifrogr  "
                    + " order by t4.sifrogr  " ;

            // Prints the full SQL text for diagnosis.
            System.out.println("upit1-"+ sql) ;

            // Zeroing first means a group with no row for this date shows 0 instead of the figure
            // from the date read before it.
            w_k1001.setValue( new Double(0));
            w_k1002.setValue( new Double(0));
            w_k1003.setValue( new Double(0));
            w_k1004.setValue( new Double(0));
            w_k1005.setValue( new Double(0));
            w_k1006.setValue( new Double(0));
            w_k1007.setValue( new Double(0));
            w_k1008.setValue( new Double(0));
            w_k1009.setValue( new Double(0));
            w_k1010.setValue( new Double(0));
            w_k1011.setValue( new Double(0));



            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            int     w_sifrogr ;
            double  w_kolicina ;

            // The total collects only groups 1001 to 1011. Rows for any other sifrogr change
            // neither the fields nor the total.
            double w_suma = 0 ;

            // GROUP BY gives at most one row per group, so each field is set at most once per
            // call.
            while (rs.next()) {

                w_sifrogr  = rs.getInt("sifrogr");
                w_kolicina = rs.getDouble("kolicina1");

                if (w_sifrogr == 1001) {
                    w_k1001.setValue(new Double( w_kolicina  ));       w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1002) {
                    w_k1002.setValue(new Double( w_kolicina ));      w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1003) {
                    w_k1003.setValue(new Double( w_kolicina  )); w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1004) {
                    w_k1004.setValue(new Double(w_kolicina  )); w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1005) {
                    w_k1005.setValue(new Double(w_kolicina  ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1006) {
                    w_k1006.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1007) {
                    w_k1007.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1008) {
                    w_k1008.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1009) {
                    w_k1009.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1010) {
                    w_k1010.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina  ;
                }

                if (w_sifrogr == 1011) {
                    w_k1011.setValue(new Double( w_kolicina ));   w_suma = w_suma + w_kolicina  ;
                }



            }

            // Written only after the loop finishes. If the query throws, the product fields are
            // already zero but w_ukupno keeps its previous value.
            w_ukupno.setValue(new Double( w_suma ));

            rs.close();
            stmt_read.close();



        }

        catch (Exception sqle) {

            // Returning here skips the second query.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }


        // The second pass works the same way for flour and mixes. It has its own try block, so its
        // failure does not undo the product figures already shown.
        try {

            String ddd =  w_datum.getText();

            String      dday    = ddd.substring(0, 2 );
            String      dmonth  = ddd.substring(3, 5 );
            String      dyear   = ddd.substring(6);

            String sql = "";

            // This differs from the first query in two ways. t3 is the norm line table tnormsta,
            // and t4 joins on t3.sifart, so the group is that of the material listed in the norm.
            // Quantity is norm amount times issued amount. Issuing 10 units of a product whose
            // norm lists 0.6 of a group-1051 material adds 6.0 to w_k1051.
            sql = "select "
                    + "        t4.sifrogr ,      sum(t3.kolicina1*t1.kolizl) as kolicina "
                    + "    from tizdsta_vp t1 , tizdgla_vp t2 ,tnormsta t3 ,tartikli t4 "
                    + " where t1.poduzece  = " + p_poduzece
                    + " and "
                    + "      t1.sifskla   = " + p_skladiste
                    + " and "
                    + "      t1.godizd    = " + p_godina
                    + " and "
                    + "      t2.poduzece  = t1.poduzece   and "
                    + "      t2.sifskla   = t1.sifskla    and "
                    + "      t2.godizd    = t1.godizd     and "
                    + "      t2.brojizd   = t1.brojizd    and "
                    + "      t2.pronal > 0 and "
                    + "      t2.datizd    = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'  and "
                    + "      t3.poduzece  = t1.poduzece   and "
                    + "      t3.sifnorm1  = t1.sifart     and "
                    + "      t4.poduzece  = t1.poduzece   and "
                    + "      t4.sifart    = t3.sifart    "
                    + " group by t4.sifrogr "
                    + " order by t4.sifrogr " ;

            System.out.println("upit2-"+ sql) ;

            // Zeroed for the same reason as the product fields: groups absent for this date must
            // show 0.
            w_k1051.setValue( new Double(0));
            w_k1052.setValue( new Double(0));
            w_k1053.setValue( new Double(0));
            w_k1054.setValue( new Double(0));
            w_k1055.setValue( new Double(0));
            w_k1056.setValue( new Double(0));
            w_k1057.setValue( new Double(0));

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            int     w_sifrogr ;
            double  w_kolicina ;

            double w_suma = 0 ;

            // Only groups 1051 to 1057 are placed; rows for other groups are skipped.
            while (rs.next()) {

                w_sifrogr  = rs.getInt("sifrogr");
                w_kolicina = rs.getDouble("kolicina");

                if (w_sifrogr == 1051) {
                    w_k1051.setValue(new Double( w_kolicina ));       w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1052) {
                    w_k1052.setValue(new Double( w_kolicina ));      w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1053) {
                    w_k1053.setValue(new Double( w_kolicina )); w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1054) {
                    w_k1054.setValue(new Double( w_kolicina )); w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1055) {
                    w_k1055.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1056) {
                    w_k1056.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina ;
                }

                if (w_sifrogr == 1057) {
                    w_k1057.setValue(new Double( w_kolicina ));  w_suma = w_suma + w_kolicina ;
                }

            }


            rs.close();
            stmt_read.close();

            // Reached only when both queries have completed.
            return true;

        }

        catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }


    } // citaj_podatke







    /**
     * Returns the trimmed naziv from tpoduzece for one company and year, with both values pasted
     * into the SQL text. A missing row throws BMException. The catch below re-wraps every
     * exception, including that one, as a new BMException carrying the same message.
     */
    public String  GetNazpod( String poduzece  , String godina )  throws BMException {

        String naziv = "";

        try {

            String sql = "select naziv   "
                    + " from tpoduzece "
                    + " where        poduzece = " + poduzece
                    + "   and godina   = " + godina;

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);



            // When no row matches, BMException is thrown inside the try block. It is then printed
            // and re-thrown by the catch block.
            if (!rs.next()) {
                naziv = "";
                throw new BMException( "Poduze} ne postji u TPODUZECE - Fatall error !!!" ) ;
            }

            // Trimming removes padding that fixed-width character columns can add to the stored
            // name.
            naziv = Fun.myGetString(rs,  "naziv").trim();
            rs.close();
            stmt_read.close();


        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException( sqle.getMessage() ) ;
        }

        return naziv;

    }


    /**
     * Builds a second Pr05p01_1 from the same args, with its own configuration load and
     * connection, and shows it. Inside the listener, con is the field of the instance main_1 is
     * called on, not that of the new frame.
     */
    public void main_1( String[] args ) {

        frame = new Pr05p01_1( args);

        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {

                try {

                    // Runs when the user asks to close the window; errors while closing are
                    // printed.
                    con.close();

                } catch (Exception sqle) {

                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());

                }

            }

        });


        // Only the frame created in main_1 is made visible; the instance that calls main_1 is
        // never shown.
        frame.setVisible(true);


    }



    /**
     * Constructs one instance and calls its main_1, which constructs and shows another. Startup
     * therefore loads the configuration and opens a connection twice.
     */
    public static void main(String[] args) {
        System.out.println("Eto mainnnnnnnn");



        Pr05p01_1 m = new Pr05p01_1( args );

        m.main_1( args ) ;
    }

}

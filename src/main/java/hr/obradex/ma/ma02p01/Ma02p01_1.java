/*
 * Edits one goods receipt for a company, year and warehouse: a header row in m_tprigla and
 * numbered line rows in m_tprista, shown in a read-only table under a header form and a one-line
 * entry row. The constructor copies nine string arguments, reads settings through IniXml, opens
 * the JDBC connection held in con for the frame's life, builds and lays out the form, and then
 * either focuses the date for a new receipt or loads an existing one through FetchPrimka. The OK
 * button runs ctrl_all and then ins_stavka in one transaction. On the first save ins_stavka draws
 * a receipt number from counter 390. Other buttons edit, delete and print lines, carry over last
 * year's stock and create an order. After each successful change FetchPrimka rebuilds the table,
 * and the Novi slog button clears the line fields and asks GetNRedni for the next line number.
 */
package hr.obradex.ma.ma02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**************************************************************************
 *                                                                        *
 *  Unos/ispravak primke materijala                                       *
 *                                                                        *
 **************************************************************************/
public class Ma02p01_1 extends MyJFrame {

    // --------------------------------------------------------------------------
    public String   w_prghelp           = "Ma02p01_1";
    // --------------------------------------------------------------------------
    //                  parametri inicijalizacije
    // --------------------------------------------------------------------------
    public String   helpDirectory       = "";
    /**
     * The constructor fills these settings from the IniXml options. Each falls back to "N/A" when
     * its option is absent. dateFormat falls back to the same dd/MM/yyyy pattern it starts with.
     */
    public String   databaseDirectory   = "";
    public String   sNameOfPdf          = "";
    public String   acrobatpath         = "";
    public String   pdfDirectory        = "";
    /**
     * Driver class name, URL and credentials for the one connection the constructor opens.
     */
    public String   dbDriver            = "";
    public String   dbUrl               = "";
    public String   dbUser              = "";
    public String   dbPassword          = "";
    /**
     * One connection serves every query and transaction in the frame. Save handlers turn
     * auto-commit off around their work and back on afterwards, and windowClosing closes the
     * connection.
     */
    public Connection con;
    /**
     * This pattern builds the formatters of both date fields and is also passed to every
     * Fun.Str2Date call that parses their text, so parsing matches display.
     */
    public String   dateFormat          = "dd/MM/yyyy";

    /**
     * These context values are copied from the constructor's argument array. p_poduzece, p_godina
     * and p_skladiste are pasted as text into the where clauses below, so they must hold plain
     * numbers.
     */
    public String   p_poduzece          = "0";
    public String   p_nivo              = "0";
    public String   p_skladiste         = "0";
    public String   p_trgovina		    = "0";
    public String   p_godina            = "0";
    public String   p_status            = "0";
    public String   p_operater          = "";
    public String   p_bropri            = "";
    /**
     * "I" opens the frame for a new receipt and "U" for editing the receipt named by p_bropri. Any
     * other value keeps the base title and takes the non-insert branch at startup.
     */
    public String   p_akcija            = "I";

    int             i_bropri            = 0;		// broj tekuće/zadnje primke

    /**
     * Row count of the table grid. It is 100 blank rows at start; FetchPrimka then sets it to the
     * number of fetched rows plus 200, so spare empty rows stay below the data.
     */
    int             wbrojac             = 100;

    /**
     * Status line under the table. Handlers switch its colour to red for refusals and to dark
     * green for success.
     */
    JLabel          poruka;
    /**
     * The window that opened this frame. On close it is asked to refresh, and the order button
     * asks it to create an order.
     */
    Ma02p01         parent;
    /**
     * Self reference for use inside the anonymous listeners.
     */
    Ma02p01_1       frame;
    /**
     * Read-only table of receipt lines. Column 0 holds the line number, and a 0 there marks a
     * padding row that edit and delete refuse.
     */
    private JTable  jt;

    public String  werrmsg = "";

    /**
     * Header fields. Warehouse code and name are display only, the receipt number is disabled at
     * startup and set by code, and the user types the rest.
     */
    JFormattedTextField w_sifskla;
    JFormattedTextField w_nazskla;
    JFormattedTextField w_bropri;
    JFormattedTextField w_datpri;
    JFormattedTextField w_sifpart;
    M_Tpartner_Combo    Csifpart;
    JFormattedTextField w_brdost;
    JFormattedTextField w_datdost;
    JCheckBox           b_pocetno;
    JTextArea           w_komentar;

    /**
     * Line entry row: line number (disabled), article code with its lookup combo, unit (display
     * only), quantity, price, and unit code with its combo.
     */
    JFormattedTextField w_brstapri;
    JFormattedTextField w_sifart;
    M_Tartikli_Combo    Csifart;
    JFormattedTextField w_jm;
    JFormattedTextField w_kolula;
    JFormattedTextField w_nabcije;
    JFormattedTextField w_sifradj;
    M_Tradjed_Combo     Csifradj;

    JLabel              l_sifskla;
    JLabel              l_bropri;
    JLabel              l_datpri;
    JLabel              l_sifpart;
    JLabel              l_brdost;
    JLabel              l_datdost;
    JLabel              l_pocetno;
    JLabel              l_komentar;

    JLabel              l_brstapri;
    JLabel              l_sifart;
    JLabel              l_nazart;
    JLabel              l_jm;
    JLabel              l_kolula;
    JLabel              l_nabcije;
    JLabel              l_sifradj;

    /**
     * Column captions. Index 6 is replaced in the constructor by a translated caption, and
     * FetchPrimka fills the same seven positions in each row.
     */
    String titles[]      = { "R.br.","Šifra","Naziv","JM","Količina","Cijena", "RJ" };
    /**
     * FetchPrimka reuses this model on every call. The table starts on its own array model and
     * switches to this one at the first fetch.
     */
    DefaultTableModel _model = new DefaultTableModel();


    // --------------------------------------------------------------------------------------------
    //
    //                              konstruktor forme
    //
    // --------------------------------------------------------------------------------------------
    public Ma02p01_1(String x[], Ma02p01 prnt) throws ParseException {

        super.setTitle("Unos/ispravak primke");
        frame = this;
        parent = prnt;

        // The array needs at least nine entries. Index 7 is the receipt number as text and index 8
        // the action code.
        p_poduzece  = x[0];
        p_nivo      = x[1];
        p_skladiste = x[2];
        p_trgovina  = x[3];
        p_godina    = x[4];
        p_status    = x[5];
        p_operater  = x[6];
        p_bropri    = x[7];
        p_akcija    = x[8];

        // Parsed once here. A receipt number of 0 later tells ins_stavka and pocetno_stanje to
        // draw a fresh number from the counter.
        i_bropri    = Fun.Str2Int(p_bropri);

        if ( p_akcija.compareTo("I") == 0 ) frame.setTitle("Unos primke");
        if ( p_akcija.compareTo("U") == 0 ) frame.setTitle("Ispravak primke");




        try {
            // Loads the options read below. A failure is only printed, and construction goes on.
            IniXml.IniXml();
        } catch ( Exception ep ) {
            ep.printStackTrace();
        }


        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name before DriverManager is asked for a connection.
            // If either step throws, the error is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

        // obavezno close prozor procedura
        addWindowListener(new WindowAdapter()      {
           public void windowClosing(WindowEvent e)  {
               try {
               	con.close ();
               } catch ( Exception e1 ) {
               }
               try {
               	parent.pomrefresh();
               } catch ( Exception e1 ) {
               }
               dispose();
            }
         });


        // ---------------------------------------------------------------------
        //           nail all labels and buttons together
        // ---------------------------------------------------------------------

        // input text fields
        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        DecimalFormat f_iznos  = new DecimalFormat("###,###,##0.00");

        MaskFormatter f_a3  = new MaskFormatter("***");
        MaskFormatter f_a10 = new MaskFormatter("**********");
        MaskFormatter f_a13 = new MaskFormatter("*************");
        MaskFormatter f_a15 = new MaskFormatter("***************");

        w_sifskla = new JFormattedTextField(f_sifra4);
        w_nazskla = new JFormattedTextField();

        w_datpri  = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
        w_bropri  = new JFormattedTextField(f_sifra6);
        w_sifpart = new JFormattedTextField(f_sifra6);
        // Partner, article and unit combos are each built around their matching text field, with
        // the company code passed in.
        Csifpart  = new M_Tpartner_Combo(w_sifpart,15,p_poduzece);
        w_brdost  = new JFormattedTextField(f_a15);
        w_datdost = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
        b_pocetno = new JCheckBox();
        w_komentar = new JTextArea(3,80);
        w_komentar.setLineWrap(false);
        // The comment area starts with a single space. Both save paths trim its text before
        // writing it.
        w_komentar.setText(" ");

        w_brstapri = new JFormattedTextField(f_sifra4);
        w_sifart  = new JFormattedTextField(f_a13);
        Csifart   = new M_Tartikli_Combo(w_sifart,15,p_poduzece);
        w_jm      = new JFormattedTextField(f_a3);
        w_kolula  = new JFormattedTextField(f_iznos);
        w_nabcije = new JFormattedTextField(f_iznos);
        w_sifradj = new JFormattedTextField(f_a10);
        Csifradj  = new M_Tradjed_Combo(w_sifradj,10,p_poduzece);

        w_sifskla.setHorizontalAlignment(JTextField.RIGHT);

        w_bropri .setHorizontalAlignment(JTextField.RIGHT);
        w_sifpart.setHorizontalAlignment(JTextField.RIGHT);

        w_brstapri.setHorizontalAlignment(JTextField.RIGHT);
        w_kolula  .setHorizontalAlignment(JTextField.RIGHT);
        w_nabcije .setHorizontalAlignment(JTextField.RIGHT);

        // The warehouse name is looked up through GetNazskla, which needs con to be open at this
        // point.
        w_sifskla.setValue(new Integer(p_skladiste));
        w_nazskla.setValue(GetNazskla());

        // Both dates default to today. Line fields start empty or zero until FetchPrimka,
        // Fetch1Red, ProcitajJM or the user fills them.
        w_datpri .setValue(new Date());
        w_bropri .setValue(new Integer(i_bropri));
        w_sifpart.setValue(new Integer(0));
        w_brdost .setValue(new String());
        w_datdost.setValue(new Date());
        b_pocetno.setSelected(false);

        w_brstapri.setValue(new Integer(0));
        w_sifart  .setValue(new String());
        w_jm      .setValue(new String());
        w_kolula  .setValue(new Double(0.00));
        w_nabcije .setValue(new Double(0.00));
        w_sifradj .setValue(new String());

        // Warehouse code, warehouse name and unit are display only.
        w_sifskla .setEnabled(false);
        w_nazskla .setEnabled(false);
        w_jm      .setEnabled(false);

        l_sifskla   = new JLabel("Skladište");
        l_bropri   = new JLabel("Broj primke");
        l_datpri   = new JLabel("Datum primke");
        l_sifpart  = new JLabel("Dobavljač");
        l_brdost   = new JLabel("Broj dostavnice");
        l_datdost  = new JLabel("Datum dostavnice");
        l_pocetno  = new JLabel("Početno stanje");
        l_komentar = new JLabel("Komentar");

        l_brstapri = new JLabel("Red.Br.");
        l_sifart   = new JLabel("Šifra");
        l_nazart   = new JLabel("Naziv");
        l_jm       = new JLabel("JM");
        l_kolula   = new JLabel("Količina");
        l_nabcije  = new JLabel("Cijena");
        // The unit caption and its tooltip come from Fun.trans, keyed by company and the MA module
        // code, not from a fixed string.
        l_sifradj  = new JLabel( Fun.trans(p_poduzece,"MA","Radna jedinica") );

        l_sifskla  .setLabelFor(w_sifskla);

        l_bropri .setLabelFor(w_bropri);
        l_datpri .setLabelFor(w_datpri);
        l_sifpart.setLabelFor(w_sifpart);
        l_brdost .setLabelFor(w_brdost);
        l_datdost.setLabelFor(w_datdost);
        l_pocetno.setLabelFor(b_pocetno);
        l_komentar.setLabelFor(w_komentar);

        l_brstapri.setLabelFor(w_brstapri);
        l_sifart  .setLabelFor(w_sifart);
        l_nazart  .setLabelFor(Csifart);
        l_jm      .setLabelFor(w_jm);
        l_kolula  .setLabelFor(w_kolula);
        l_nabcije .setLabelFor(w_nabcije);
        l_sifradj .setLabelFor(w_sifradj);

        w_datpri .setToolTipText("Datum primke");
        w_sifpart.setToolTipText("Šifra dobavljača");
        w_brdost .setToolTipText("Broj dostavnice");
        w_datdost.setToolTipText("Datum dostavnice");
        b_pocetno.setToolTipText("Oznaka početnog stanja.");
        w_komentar.setToolTipText("Komentar, opis, napomena ...");

        w_brstapri.setToolTipText("Redni broj stavke");
        w_sifart  .setToolTipText("Šifra artikla");
        w_jm      .setToolTipText("Jedinica mjere");
        w_kolula  .setToolTipText("Količina");
        w_nabcije .setToolTipText("Nabavna cijena");
        w_sifradj .setToolTipText( Fun.trans(p_poduzece,"MA","Šifra radne jedinice") );

        w_sifskla .setColumns(4);
        w_bropri .setColumns(6);
        w_datpri .setColumns(8);
        w_sifpart.setColumns(6);
        w_brdost .setColumns(10);
        w_datdost.setColumns(8);

        w_brstapri.setColumns(3);
        w_sifart  .setColumns(9);
        w_jm      .setColumns(3);
        w_kolula  .setColumns(5);
        w_nabcije .setColumns(6);
        w_sifradj .setColumns(7);

        // labels to identify the fields
        JPanel textControlsPane = new JPanel();
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment( JLabel.CENTER );
        // poruka starts dark green. Refusal paths switch it to red and some success paths switch
        // it back.
        poruka.setForeground( Color.green.darker() );

        // buttons
        JButton wnovi      = new JButton("Novi slog");
        JButton wok        = new JButton("OK");
        JButton wispravak  = new JButton("Ispravak");
        JButton wbrisanje  = new JButton("Brisanje");
        JButton wstampa    = new JButton("Štampa");
        JButton wizlaz     = new JButton("Izlaz");
        JButton whelp      = new JButton("Pomoć");
        // The caption ends in the year one below p_godina, so year Y shows Y-1.
        JButton wpocetno   = new JButton("Prihvat stanja 31/12/" + (Fun.Str2Int(p_godina)-1) );

        // The order button stacks two labels in a BorderLayout to give a two-line caption at a
        // fixed 100 by 40 size.
        JButton JB_narudzba = new JButton();
        JB_narudzba.setLayout( new BorderLayout() );
        JLabel n1 = new JLabel("Kreiraj");
        JLabel n2 = new JLabel("narudžbu");
        n1.setHorizontalAlignment( JLabel.CENTER );
        n2.setHorizontalAlignment( JLabel.CENTER );
        JB_narudzba.add("North",n1);
        JB_narudzba.add("South",n2);
        JB_narudzba.setPreferredSize( new Dimension(100, 40) );

        wnovi.setMnemonic(KeyEvent.VK_N);
        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_Z);
        whelp.setMnemonic(KeyEvent.VK_H);
        JB_narudzba.setMnemonic(KeyEvent.VK_K);

        // Novi slog clears the line fields and sets the line number one above the highest stored
        // for receipt i_bropri. Focus then goes to the date while it is editable in insert mode,
        // otherwise to the article code. invokeLater defers the focus change until the click has
        // been handled.
        wnovi      .addActionListener(new ActionListener()  {
           public void actionPerformed(ActionEvent e) {
               clear_data();
               w_brstapri.setValue(new Integer(GetNRedni(i_bropri)));
               SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                       if ( w_datpri.isEnabled() && p_akcija.compareTo("I") == 0 ) {
                            w_datpri.requestFocusInWindow();
                       } else {
                            w_sifart.requestFocusInWindow();
                       }
                  }
               });
           }
		});
        // OK validates the form, then runs ins_stavka and commit as one transaction. On success it
        // reloads the table, disables the date field and prepares the next line through Novi slog.
        wok      .addActionListener(new ActionListener()  {
           public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              if ( ctrl_all(false) ) {
                   // ins_stavka writes a newly drawn number into w_bropri before it can still
                   // fail, so this value is kept to put the old number back on error.
                   Object oldBropri = w_bropri.getValue();
                   try {
                       con.setAutoCommit(false); // transakcija
                       ins_stavka();
                       con.commit();
                       // Read from the field, not from i_bropri, because ins_stavka may have just
                       // placed a new number there.
                       i_bropri = Fun.Str2Int(w_bropri.getText());
                       FetchPrimka( w_bropri.getText() );

                       w_datpri .setEnabled(false);
                       wnovi.doClick();
                   } catch(Exception sqle) {
                       w_bropri.setValue(oldBropri);
                       try {
                       	// The rollback also undoes the counter update made by ins_stavka, since it
                       	// ran on the same connection inside this transaction.
                       	con.rollback();
               	        con.setAutoCommit(true);
                        System.out.println ("rollback");
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                       } catch (Exception e1) {
                       }
                   }
                   // Auto-commit is switched back on whether the save succeeded or failed.
                   try {
               	    con.setAutoCommit (true);
                   } catch (Exception e1) {
                   }
               }
            }
		});
        // Ispravak loads the selected row's line into the entry fields. The line number stays in
        // w_brstapri, so the next OK finds that line in ins_stavka and updates it instead of
        // adding one.
        wispravak.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
                       try {
						   int yk = jt.getSelectedRow();
						   if ( yk > -1 ) {
	                           String redni = jt.getValueAt(yk, 0).toString().trim();
	                           // Padding rows carry line number 0 and are refused, so a click
	                           // below the last real line loads nothing.
	                           if ( Fun.Str2Int(redni) == 0 ) {
	                               poruka.setForeground( Color.red );
	                               poruka.setText("E ne može :)");
	                           } else {
	                               Fetch1Red( w_bropri.getText().trim(), redni );
	                           }
	                           jt.clearSelection();
	                           w_sifart.requestFocusInWindow();
	                           poruka.setText("");
						   } else {
	                           poruka.setForeground( Color.red );
	                           poruka.setText("Selektiraj stavku za ispravak");
						   }
                       } catch (Exception ep) {
                   		   ep.printStackTrace();
                   		   Fun.ErrDialog(frame, ep.getMessage());
                       }
                   }
               });
        // Brisanje deletes the selected line and renumbers the lines after it, then reloads. The
        // selection is cleared only after del_stavka, because del_stavka reads the selected row's
        // cells for its log text.
        wbrisanje.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
                       try {
						   int yk = jt.getSelectedRow();
						   if ( yk > -1 ) {
	                           String redni = jt.getValueAt(yk, 0).toString().trim();
	                           if ( Fun.Str2Int(redni) == 0 ) {
	                               poruka.setForeground( Color.red );
	                               poruka.setText("E ne može :)");
	                           } else {
	                               del_stavka( w_bropri.getText().trim(), redni );
	                               FetchPrimka( w_bropri.getText() );
	                               jt.clearSelection();
	                               wnovi.doClick();
	                           }
						   } else {
	                           poruka.setForeground( Color.red );
	                           poruka.setText("Selektiraj stavku za brisanje");
						   }
                       } catch (Exception ep) {
                   		   ep.printStackTrace();
                   		   Fun.ErrDialog(frame, ep.getMessage());
                       }
                   }
               });
        wizlaz.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
                      // Posts a closing event, so Izlaz runs the same windowClosing cleanup as the
                      // title-bar button.
                      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                   }
               });
        wstampa.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent evt) {
     		           // Printing needs a saved receipt, meaning a non-zero number in w_bropri.
     		           // Otherwise only a message is shown.
     		           int yk = Fun.Str2Int(w_bropri.getText());
                       // Thirteen slots. Slots 0 to 5 carry the context, slot 6 is overwritten
                       // with the operator before the call, and slots 7 and 8 both receive the
                       // current receipt number.
                       String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                       par[0] = p_poduzece;
                       par[1] = p_nivo;
                       par[2] = p_skladiste;
                       par[3] = p_trgovina;
                       par[4] = p_godina;
                       par[5] = p_status;
                       par[6] = "Ma02p01_2";

                       try {
                           if ( yk != 0 ) {
                               par[6] = p_operater;	// operater
                               par[7] = w_bropri.getText().trim();
                               par[8] = w_bropri.getText().trim();
                               Ma02p01_101.main( par );
                               jt.clearSelection();
                               poruka.setForeground( Color.green.darker() );
                               poruka.setText( Fun.Convert(" ") );
                           } else {
                               poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");
                           }
                       } catch (Exception ep) {
                          ep.printStackTrace();
                      }
            		}
        		});
        whelp.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent evt) {

                       // The help file is the PDF named after w_prghelp inside helpDirectory,
                       // handed to Fun.run to open.
                       String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
                       try {
                            Fun.run( ppp );
                       } catch (Exception e) {
                            e.printStackTrace();
                       }
                   }
               });
        // Carry-over runs header-only checks, then works in one transaction. For an existing
        // receipt it asks before overwriting. For a new one it reads the counter and asks for
        // confirmation unless the counter still holds 1. Finally pocetno_stanje fills the receipt
        // from last year's stock.
        wpocetno.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  poruka.setText(" ");
                  if ( ctrl_all(true) ) {
                       try {
                           con.setAutoCommit(false); // transakcija
                           if ( Fun.Str2Int(w_bropri.getText()) != 0 ) {

                                if ( !Fun.DaNeDialog(null, "Želite li prepisati sadržaj ove primke\n"+
                                                           "sa stanjem zaliha od 31/12/"+String.valueOf(Fun.Str2Int(p_godina)-1)+"?") ) {

                                     try {
                               	         con.setAutoCommit (true);
                                     } catch (Exception e1) {
                                     }

                                     // Declining returns early, so auto-commit is restored here
                                     // instead of by the shared step at the end.
                                     return;
                                }
                           } else {

                                // citaj_broj reads and locks the counter row inside the open
                                // transaction. pocetno_stanje then uses this value as the new
                                // receipt number, turning 0 into 1.
                                i_bropri = citaj_broj();
                                if ( i_bropri != 1 ) {
                                     if ( !Fun.DaNeDialog(null, "Primka br. 1 već postoji\nsvejedno napraviti prihvat?") ) {

                                        try {
                               	            con.setAutoCommit (true);
                                        } catch (Exception e1) {
                                        }

                                        return;
                                     }
                                }

                           }
                           pocetno_stanje();

                           con.commit();

                           // pocetno_stanje leaves the number it used in i_bropri. Copying it into
                           // the field lets FetchPrimka and later saves work on that receipt.
                           w_bropri .setValue(new Integer(i_bropri));
                           FetchPrimka( w_bropri.getText() );

                           w_datpri .setEnabled(false);
                           wnovi.doClick();
                       } catch(Exception sqle) {
                           try {
                           con.rollback();
                           con.setAutoCommit(true);
                           System.out.println ("rollback");
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           Fun.ErrDialog(null, sqle.getLocalizedMessage());
                           } catch (Exception e1) {
                           }
                       }
                       try {
                           con.setAutoCommit (true);
                       } catch (Exception e1) {
                       }
                  }
             }
	     });
        // Order creation needs a saved receipt and a confirmation. The parent does the work and
        // returns the message shown in poruka.
        JB_narudzba.addActionListener( new ActionListener() {
                   public void actionPerformed(ActionEvent evt) {
                       try {
                           poruka.setForeground( Color.green.darker() );
                           poruka.setText(" ");
                           if ( Fun.Str2Int(w_bropri.getText()) == 0 ) {
                                poruka.setText("Najprije unesi primku");
                                return;
                           }
                           if ( Fun.DaNeDialog(frame, "Stvarno želite kreirati novu narudžbu\n"+
                                                      "na osnovu primke br. "+w_bropri.getText()+" ?") ) {
                                String odg = parent.KreirajNarudzbu(w_bropri.getText());
                                poruka.setText(odg);
                           }
                       } catch (Exception ep) {
                           ep.printStackTrace();
                           Fun.ErrDialog(frame, ep.getLocalizedMessage());
                       }
            		}
        		});

        JPanel por = new JPanel();
        por.setLayout(new GridLayout() );
        por.add(poruka);
        por.setPreferredSize( new Dimension(720, 20) );

        // table with all the data
        titles[6] = Fun.trans(p_poduzece,"MA","RJ");
        // The table starts as wbrojac blank rows, so the grid is filled before any receipt is
        // loaded.
        Object results[][] = getFileStats();
        // Every cell is read-only; changes go only through the entry row and the buttons.
        jt = new JTable( results, titles) {
                    public boolean isCellEditable(int rowIndex, int mColIndex) {
                        return false;
                    }
        };
        // register a MouseListener with the Table
        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // check for a double click
                if (e.getClickCount() > 1) {
                      poruka.setText(" ");
                      wispravak.doClick();
                }
            }
        });

        // Columns keep fixed widths and scroll horizontally. Cell selection is enabled last, and
        // getSelectedRow still reports the row of the chosen cell for edit and delete.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground( new Color(221,255,242) );
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);

        // some fonts
        Font pomfont = new Font("Dialog", Font.BOLD, 12);
        jt.getTableHeader().setFont(pomfont);

        // Every column header uses the multi-line header renderer.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

        // FetchPrimka repeats these widths and renderers, because setting a new model on the table
        // rebuilds its columns and drops them.
        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
        jt.getColumnModel().getColumn(2).setPreferredWidth(240);
        jt.getColumnModel().getColumn(3).setPreferredWidth(50);
        jt.getColumnModel().getColumn(4).setPreferredWidth(90);
        jt.getColumnModel().getColumn(5).setPreferredWidth(100);
        jt.getColumnModel().getColumn(6).setPreferredWidth(100);

        // Codes, names and the unit align left; line number, quantity, price and the last column
        // align right.
        DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
        right.setHorizontalAlignment( SwingConstants.RIGHT );
        DefaultTableCellRenderer left   = new DefaultTableCellRenderer();
        left.setHorizontalAlignment( SwingConstants.LEFT );
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment( SwingConstants.CENTER );

        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(left);
        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(left);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(left);
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(right);
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(right);
        TableColumn c6 = jt.getColumnModel().getColumn(6);
        c6.setCellRenderer(right);

        // add table to main panel
        JScrollPane jsp = new JScrollPane( jt );

        // focus listener - !
        w_sifart.addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e){
                ProcitajJM();
            }

        });

        Csifart .getComponent(0).addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e){
                ProcitajJM();
            }

        });

        // Leaving the unit combo clicks OK, so tabbing past the last line field saves the line.
        // invokeLater defers the click until the focus event has been handled.
        Csifradj.getComponent(0).addFocusListener(new FocusAdapter()
        {
            @Override
			public void focusLost(FocusEvent e) {
                       SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                wok.doClick();
                          }
                       });
            }
        });

        JSeparator linija  = new JSeparator();
        JSeparator linija1 = new JSeparator();

        // ---------------------------------------------------------------------
        //                  Layout field and labels
        // ---------------------------------------------------------------------

        String cons[] = { "l_sifskla.top=form.top+20",                      "l_sifskla.left=form.left+20",
                         "w_sifskla.vcenter=l_sifskla.vcenter",            "w_sifskla.left=w_brdost.left",
                         "w_nazskla.vcenter=l_sifskla.vcenter",            "w_nazskla.left=w_sifskla.right+8", "w_nazskla.right=w_bropri.right",
                         "l_datpri.top=l_sifskla.bottom+12",               "l_datpri.left=l_sifskla.left",
                         "w_datpri.vcenter=l_datpri.vcenter",              "w_datpri.left=w_brdost.left",                         
						 "l_bropri.vcenter=l_datpri.vcenter",              "l_bropri.left=l_datdost.left",
                         "w_bropri.vcenter=l_bropri.vcenter",              "w_bropri.left=w_datdost.left",
                         "l_sifpart.top=l_datpri.bottom+12",               "l_sifpart.left=l_sifskla.left",
                         "w_sifpart.vcenter=l_sifpart.vcenter",            "w_sifpart.left=w_brdost.left",
                         "Csifpart.vcenter=l_sifpart.vcenter",             "Csifpart.left=w_sifpart.right+8", "Csifpart.right=form.right-20",
                         "l_brdost.top=l_sifpart.bottom+12",               "l_brdost.left=l_sifskla.left",
                         "w_brdost.vcenter=l_brdost.vcenter",              "w_brdost.left=l_brdost.right+8",
                         "l_datdost.vcenter=l_brdost.vcenter",             "l_datdost.left=w_brdost.right+20",
                         "w_datdost.vcenter=l_datdost.vcenter",            "w_datdost.left=l_datdost.right+8",
                         "l_pocetno.vcenter=l_brdost.vcenter",             "l_pocetno.left=w_datdost.right+20",
                         "b_pocetno.vcenter=l_pocetno.vcenter",            "b_pocetno.left=l_pocetno.right+8",
                         "l_komentar.top=l_brdost.bottom+12",              "l_komentar.left=l_sifskla.left",
                         "w_komentar.top=l_komentar.top",                  "w_komentar.left=l_komentar.right+8", "w_komentar.right=form.right-20",
                         "linija.top=w_komentar.bottom+6",                 "linija.left=form.left+10", "linija.right=form.right-10",
						 "l_brstapri.top=linija.bottom+6",                 "l_brstapri.right=w_brstapri.right",
                         "l_sifart.top=l_brstapri.top",                    "l_sifart.left=w_sifart.left",
						 "l_nazart.top=l_brstapri.top",                    "l_nazart.left=Csifart.left",
                         "l_jm.top=l_brstapri.top",                        "l_jm.left=w_jm.left",
						 "l_kolula.top=l_brstapri.top",                    "l_kolula.right=w_kolula.right",
                         "l_nabcije.top=l_brstapri.top",                   "l_nabcije.right=w_nabcije.right",
						 "l_sifradj.top=l_brstapri.top",                   "l_sifradj.left=w_sifradj.left",
                         "w_brstapri.top=l_brstapri.bottom+12",            "w_brstapri.left=form.left+10",
                         "w_sifart.top=w_brstapri.top",                    "w_sifart.left=w_brstapri.right+6",
                         "Csifart.vcenter=w_brstapri.vcenter",             "Csifart.left=w_sifart.right+6", "Csifart.right=Csifart.left+220",
                         "w_jm.top=w_brstapri.top",                        "w_jm.left=Csifart.right+6",
                         "w_kolula.top=w_brstapri.top",                    "w_kolula.left=w_jm.right+6",
                         "w_nabcije.top=w_brstapri.top",                   "w_nabcije.left=w_kolula.right+6",
                         "w_sifradj.top=w_brstapri.top",                   "w_sifradj.left=w_nabcije.right+6",
                         "Csifradj.vcenter=w_brstapri.vcenter",            "Csifradj.left=w_sifradj.right+6",
                         "Csifradj.right=form.right-10",
                         "linija1.top=w_brstapri.bottom+4", 			   "linija1.left=form.left+10", "linija1.right=form.right-10",
                         "jsp.top=linija1.bottom+8",                       "jsp.left=form.left",       "jsp.right=form.right", "jsp.bottom=por.top-8",
                         "por.bottom=wizlaz.top-16",                       "por.hcenter=form.hcenter",
                         "wnovi.top=wispravak.top",                        "wnovi.right=wok.left-4",
                         "wok.top=wispravak.top",                          "wok.right=wispravak.left-4",
                         "wispravak.top=wbrisanje.top",                    "wispravak.right=wbrisanje.left-4",
                         "wbrisanje.bottom=form.bottom-2",                 "wbrisanje.right=wstampa.left-4",
                         "wstampa.top=wispravak.top",                      "wstampa.right=wizlaz.left-4",
                         "wizlaz.top=wispravak.top",                       "wizlaz.hcenter=form.hcenter+20",
                         "whelp.top=wispravak.top",                        "whelp.left=wizlaz.right+4",
                         "wpocetno.top=wispravak.top",                     "wpocetno.left=whelp.right+4",
                         "JB_narudzba.bottom=wispravak.bottom",            "JB_narudzba.left=wpocetno.right+4"
                        };

        // Each constraint ties an edge or centre of a named component to the form or to another
        // component. The names are the same strings passed to add below.
        XmFormLayout mfm = new XmFormLayout(cons);
        mfm.setDebug(false);

        // put everything into the panel
        textControlsPane.setLayout(mfm);
        // This is the panel's preferred size; setSize at the end gives the frame its actual size.
        textControlsPane.setPreferredSize(new Dimension(720, 370));

        textControlsPane.add("l_sifskla",l_sifskla);
        textControlsPane.add("l_bropri",l_bropri);
        textControlsPane.add("l_datpri",l_datpri);
        textControlsPane.add("l_sifpart",l_sifpart);
        textControlsPane.add("l_brdost",l_brdost);
        textControlsPane.add("l_datdost",l_datdost);
        textControlsPane.add("l_pocetno",l_pocetno);
        textControlsPane.add("l_komentar",l_komentar);
        textControlsPane.add("l_brstapri",l_brstapri);
        textControlsPane.add("l_sifart",l_sifart);
        textControlsPane.add("l_nazart",l_nazart);
        textControlsPane.add("l_jm",l_jm);
        textControlsPane.add("l_kolula",l_kolula);
        textControlsPane.add("l_nabcije",l_nabcije);
        textControlsPane.add("l_sifradj",l_sifradj);

        textControlsPane.add("w_sifskla",w_sifskla);
        textControlsPane.add("w_nazskla",w_nazskla);
        textControlsPane.add("w_datpri",w_datpri);
        textControlsPane.add("w_bropri",w_bropri);
        textControlsPane.add("w_sifpart",w_sifpart);
        textControlsPane.add("Csifpart",Csifpart);
        textControlsPane.add("w_brdost",w_brdost);
        textControlsPane.add("w_datdost",w_datdost);
        textControlsPane.add("b_pocetno",b_pocetno);
        textControlsPane.add("w_komentar",w_komentar);
        textControlsPane.add("w_brstapri",w_brstapri);
        textControlsPane.add("w_sifart",w_sifart);
        textControlsPane.add("Csifart",Csifart);
        textControlsPane.add("w_jm",w_jm);
        textControlsPane.add("w_kolula",w_kolula);
        textControlsPane.add("w_nabcije",w_nabcije);
        textControlsPane.add("w_sifradj",w_sifradj);
        textControlsPane.add("Csifradj",Csifradj);

        textControlsPane.add("linija",linija);
        textControlsPane.add("linija1",linija1);

        textControlsPane.add("jsp",jsp);
        textControlsPane.add("por",por);
        textControlsPane.add("wnovi",wnovi);
        textControlsPane.add("wok",wok);
        textControlsPane.add("wispravak",wispravak);
        textControlsPane.add("wbrisanje",wbrisanje);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wpocetno",wpocetno);
        textControlsPane.add("JB_narudzba",JB_narudzba);

        // clear_data runs once the pane is in place. The line number field is disabled because its
        // value comes from GetNRedni or Fetch1Red.
        setContentPane(textControlsPane);
        clear_data();
        w_brstapri.setEnabled(false);
        // Runs on the event thread after the constructor returns. In insert mode it sets and
        // commits today's date and focuses it. Otherwise it commits the receipt number, loads that
        // receipt and focuses the article code.
        SwingUtilities.invokeLater(new Runnable() {
             public void run() {
                   w_bropri.setEnabled(false);
                   if ( p_akcija.compareTo("I") == 0 ) {
                        w_datpri.setValue(new Date());
                        try {
                            w_datpri.commitEdit();     // da commita vrijednost kako bi bila prisutna u listeneru kod unosa stavke
                        } catch (Exception e) {}
                        w_datpri.requestFocusInWindow();
                   } else {
                        w_bropri.setValue(new Integer(i_bropri));
                        try {
                            w_bropri.commitEdit();     // da commita vrijednost kako bi bila prisutna u listeneru kod unosa stavke
                        } catch (Exception e) {}
                        FetchPrimka( w_bropri.getText() );
                        w_sifart.requestFocusInWindow();
                   }
                   // Computed last, after FetchPrimka in edit mode. With i_bropri 0 it counts
                   // lines stored under receipt number 0.
                   w_brstapri.setValue(new Integer(GetNRedni(i_bropri)));
              }
         });
        // Fixed window size, then centred on screen.
        setSize(860,560);
        Fun.center(this);
    }


   /**
    * Resets only the line entry fields. Header fields and w_brstapri are left to the callers,
    * which set the line number themselves when needed.
    */
   private void clear_data() {

           w_sifart   .setValue(new String());
           w_jm       .setValue(new String());
           w_kolula   .setValue(new Double(0.00));
           w_nabcije  .setValue(new Double(0.00));
           w_sifradj  .setValue(new String());

   }


   /**
    * Checks the form before a save. With pocetno true it stops after the header checks, since the
    * carry-over path builds its own lines. Any refusal writes to poruka and returns false, and any
    * exception is also reported there and returns false.
    */
   private boolean ctrl_all(boolean pocetno) {
        try {

        if ( !Fun.ctrl_Unos_Ob( poruka,w_sifpart,l_sifpart,6 ) ) return false;

        // kontrola da li je datum jednak godini u kojoj je prijavljen program
        int prigod = Fun.Str2Int(Fun.FormatDate(Fun.Str2Date(w_datpri.getText(),dateFormat),"yyyy"));
        int godpri = Fun.Str2Int(p_godina);
        if ( prigod != godpri ) {
             poruka.setText("Godina u datumu primke nije jednaka godini prijave!");
             poruka.setForeground( Color.red );
             w_datpri.requestFocusInWindow();
             return false;
        }

        if ( pocetno ) return true;

		// An empty article code is accepted once the next line number is above 1, which lets OK
		// save header changes alone. For example, w_brstapri 3 with no article returns true. On
		// the first line the article and unit code are required.
		if ( w_sifart   .getText().trim().compareTo("") == 0 && Fun.Str2Int(w_brstapri.getText()) > 1 ) {
			 return true;
		}
        if ( !Fun.ctrl_Unos_Ob( poruka,w_sifart,l_sifart,13 ) ) return false;
        if ( !Fun.ctrl_Unos_Ob( poruka,w_sifradj ,l_sifradj,10  ) ) return false;
        return true;

        } catch (Exception e ) {
            e.printStackTrace();
            System.out.println( e.getMessage() );
            poruka.setText( e.getMessage() );
            return false;
        }
    }


   /**
    * Deletes one line and closes the gap in numbering, then logs and commits on its own. On
    * failure it rolls back, restores auto-commit and rethrows as BMException.
    */
   private void del_stavka(String sbropri, String sred) throws BMException {
        try {
            int bropri = Fun.Str2Int(sbropri);
            int redni  = Fun.Str2Int(sred);

            // Read before any reload, so the log entry can quote this row's article, name,
            // quantity, price and unit code.
            int yk = jt.getSelectedRow();

            // transakcija !
            con.setAutoCommit(false);

            // delete jedne stavke
            PreparedStatement stmt = con.prepareStatement("delete from m_tprista "+
                                                          " where poduzece  = "+p_poduzece+
                                                          "   and godpri    = "+p_godina+
                                                          "   and sifskla   = "+p_skladiste+
                                                          "   and bropri    = "+bropri+
                                                          "   and brstapri  = "+redni     );
            stmt.executeUpdate();
            stmt.close();

            // preostale stavke privremeno pomakni za +4999
            stmt = con.prepareStatement("update m_tprista  set brstapri=brstapri+4999 "+
                                             " where poduzece  = "+p_poduzece+
                                             "   and godpri    = "+p_godina+
                                             "   and sifskla   = "+p_skladiste+
                                             "   and bropri    = "+bropri+
                                             "   and brstapri  > "+redni     );
            stmt.executeUpdate();
            stmt.close();

            // preostale stavke vrati za -5000 (ukupno pomak za -1)
            stmt = con.prepareStatement("update m_tprista  set brstapri=brstapri-5000 "+
                                             " where poduzece  = "+p_poduzece+
                                             "   and godpri    = "+p_godina+
                                             "   and sifskla   = "+p_skladiste+
                                             "   and bropri    = "+bropri+
                                             "   and brstapri  > "+redni     );
            // The second update uses the same condition, and every shifted line still meets it
            // because its number is now far above redni.
            stmt.executeUpdate();
            stmt.close();

            // log obrisane stavke
            Fun.progLog(con,p_poduzece,p_nivo,p_skladiste, p_trgovina,p_godina,p_status,p_operater,
                        w_prghelp,  System.getProperty("user.name")+"@"+Fun.getIP()+
                        "  je obrisao/la slog br. " + redni +
                        " iz primke br. "+bropri+". "+
                        "("+"Art="+jt.getValueAt(yk, 1).toString().trim()+", "+
                        "Naz="+jt.getValueAt(yk, 2).toString().trim()+", "+
                        "Kol="+jt.getValueAt(yk, 4).toString().trim()+", "+
                        "Cij="+jt.getValueAt(yk, 5).toString().trim()+", "+
                        Fun.trans(p_poduzece,"MA","RJ")+"="+jt.getValueAt(yk, 6).toString().trim()+")");

            // The delete, both shifts and the log entry are committed together.
            con.commit();

            // Clears the entry fields. The caller reloads the table and computes the next line
            // number.
            clear_data();
            poruka.setText("Stavka obrisana");

        } catch(Exception sqle) {
            try {
            con.rollback();
            } catch (Exception e) {
            }
            try {
            con.setAutoCommit (true);
            } catch (Exception e) {
            }
            throw new BMException("Greška kod brisanja stavke\n"+sqle.getMessage());
        }
    }





    /**
     * Writes the header and, when an article code is given, one line, inside the caller's
     * transaction; the caller commits or rolls back. A zero receipt number means a new receipt: a
     * number is drawn from counter 390, the counter moves one past it and the header is inserted.
     * Otherwise the existing header is updated.
     */
    private void ins_stavka() throws BMException {

        boolean insglava = false;
        try {
            int bropri = Fun.Str2Int(w_bropri.getText());
            int redni  = Fun.Str2Int(w_brstapri.getText());
            // Example: if the counter holds 7, the receipt gets 7 and the counter becomes 8. If it
            // holds 0, the receipt gets 1 and the counter becomes 2.
            if ( bropri == 0 ) {
                    insglava = true;
                    bropri = citaj_broj();
                    if ( bropri == 0 ) bropri = 1;
                    if ( !update_broj(bropri+1) ) {
                        throw new BMException("Greška kod ažuriranja brojača 390\n(možda nije prijavljen sa oj = 0?)");
                    }
                    // Written back so the key parameters below, which read the field, and the
                    // caller both see the new number.
                    w_bropri.setValue(new Integer(bropri));
            }

            // Both insert statements are prepared first. Each may be swapped for an update whose
            // parameters come in the same order, so one set of setX calls below serves either
            // statement.
            PreparedStatement stmtg = con.prepareStatement("insert into m_tprigla ( datpri,"+
                                                          "     sifpart,"+
                                                          "     brdost,"+
                                                          "     datdost,"+
                                                          "     sysdat,"+
                                                          "     komentar,"+
                                                          "     ps,"+
                                                          "     poduzece,"+
                                                          "     godpri,"+
                                                          "     sifskla,"+
                                                          "     bropri"+
                                                          "     ) values (?,?,?,?,CURRENT_DATE,?,?,?,?,?,?)");

          PreparedStatement stmt = con.prepareStatement("insert into m_tprista ( sifart,"+
                                                        "     kolula,"+
                                                        "     nabcije,"+
                                                        "     datpri,"+
                                                        "     sifradj,"+
                                                        "     poduzece,"+
                                                        "     godpri,"+
                                                        "     sifskla,"+
                                                        "     bropri,"+
                                                        "     brstapri"+
                                                        "     ) values (?,?,?,?,?,?,?,?,?,?)");

          // Locks and reads the line keyed by receipt and line number. If it exists the line is
          // updated. On a brand-new receipt its presence means the drawn number is already taken,
          // and the save is aborted.
          String sql = "select     sifart "+
                        " from m_tprista "+
                        " where poduzece  = "+p_poduzece +
                        "   and godpri    = "+p_godina   +
                        "   and sifskla   = "+p_skladiste+
                        "   and bropri    = "+bropri     +
                        "   and brstapri  = "+redni      +
                        " for update";
          PreparedStatement stmt_read = con.prepareStatement( sql );
          ResultSet rs = stmt_read.executeQuery();
          poruka.setForeground( Color.green.darker() );
          if (rs.next() ) {

             if ( insglava )   throw new BMException("Provjeri tabelu brojeva !!\nPrimka "+bropri+" već postoji.");

             stmt.close();
             // Same parameter order as the insert: the five values first, then the five key
             // columns.
             stmt = con.prepareStatement("update m_tprista set  sifart    = ?, "+
                                                    "kolula    = ?, "+
                                                    "nabcije   = ?, "+
                                                    "datpri    = ?, "+
                                                    "sifradj   = ? "+
                                              " where poduzece  = ? "+
                                              "   and godpri    = ? "+
                                              "   and sifskla   = ? "+
                                              "   and bropri    = ? "+
                                              "   and brstapri  = ? " );
             poruka.setText("Podaci ažurirani");
          } else {
             poruka.setText("Podaci dodani");
          }

          // glava već postoji - treba je ažurirati
          if ( !insglava ) {
              // With no article code only the header changes, so the message reports an update.
              if ( w_sifart   .getText().trim().compareTo("") == 0 ) {
                  poruka.setText("Podaci ažurirani");
              }
              stmtg.close();
              // Parameters 1 to 6 and keys 7 to 10 line up with the insert, whose sysdat is filled
              // by CURRENT_DATE and takes no parameter.
              stmtg = con.prepareStatement("update m_tprigla set  datpri    = ?, "+
                                                     "sifpart   = ?, "+
                                                     "brdost    = ?, "+
                                                     "datdost   = ?, "+
                                                     "sysdat    = CURRENT_DATE, "+
                                                     "komentar  = ?,  "+
                                                     "ps		 = ? "+
                                               " where poduzece  = ? "+
                                               "   and godpri    = ? "+
                                               "   and sifskla   = ? "+
                                               "   and bropri    = ? " );
          }

          // Dates are parsed back from the fields' text with the same pattern as their formatters.
          Date ldatpr   = Fun.Str2Date(w_datpri.getText(), dateFormat);
          Date ldatdost = Fun.Str2Date(w_datdost.getText(), dateFormat);

          // parametri za insert/update u m_tprigla
          stmtg.setDate(1, new java.sql.Date(ldatpr.getTime()));
          stmtg.setInt(2, Fun.Str2Int(w_sifpart.getText().trim()));
          Fun.safeSetString(stmtg, 3, w_brdost.getText().trim(), 15);
          stmtg.setDate(4, new java.sql.Date(ldatdost.getTime()));
          Fun.safeSetString(stmtg, 5, w_komentar.getText().trim(), 250);
          // ps is 1 when the opening-balance box is ticked, else 0.
          stmtg.setInt(6, (b_pocetno.isSelected() ? 1 : 0));

          stmtg.setInt(7, Fun.Str2Int(p_poduzece) );
          stmtg.setInt(8, Fun.Str2Int(p_godina) );
          stmtg.setInt(9, Fun.Str2Int(p_skladiste) );
          // The key uses the field text, which for a new receipt already holds the drawn number.
          stmtg.setInt(10,Fun.Str2Int(w_bropri.getText().trim()) );

          // ažuriranje ili dodavanje glave
          stmtg.executeUpdate();
          stmtg.close();

    	  // The line is written only when an article code was entered; otherwise the prepared line
    	  // statement is not executed.
    	  if ( w_sifart   .getText().trim().compareTo("") != 0 ) {
    		  Fun.safeSetString(stmt, 1, w_sifart.getText().trim(), 13);
              stmt.setDouble(2, MyDouble.parseDouble(w_kolula.getText().trim()));
              stmt.setDouble(3, MyDouble.parseDouble(w_nabcije.getText().trim()));
              stmt.setDate(4, new java.sql.Date(ldatpr.getTime()));
              Fun.safeSetString(stmt, 5, w_sifradj.getText().trim(),10);

              stmt.setInt(6, Fun.Str2Int(p_poduzece) );
              stmt.setInt(7, Fun.Str2Int(p_godina) );
              stmt.setInt(8, Fun.Str2Int(p_skladiste) );
              stmt.setInt(9,Fun.Str2Int(w_bropri.getText().trim()) );
              stmt.setInt(10,Fun.Str2Int(w_brstapri.getText().trim()) );

              // ažuriranje ili dodavanje
              stmt.executeUpdate();
              stmt.close();
          }

          // For an existing receipt every line takes the header date, so a changed receipt date
          // also reaches lines saved earlier.
          if ( !insglava ) {

		      // ažuriranje datuma na svim stavkama primke
		      stmt = con.prepareStatement("update m_tprista set  datpri    = ? "+
                                                  " where poduzece  = ? "+
                                                  "   and godpri    = ? "+
                                                  "   and sifskla   = ? "+
                                                  "   and bropri    = ? " );
          	  stmt.setDate(1, new java.sql.Date(ldatpr.getTime()));
              stmt.setInt(2, Fun.Str2Int(p_poduzece) );
              stmt.setInt(3, Fun.Str2Int(p_godina) );
              stmt.setInt(4, Fun.Str2Int(p_skladiste) );
              stmt.setInt(5, Fun.Str2Int(w_bropri.getText().trim()) );

              // ažuriranje
              stmt.executeUpdate();
              stmt.close();

          }

          rs.close();
          stmt_read.close();

        } catch (Exception sqle) {
            // Every failure, including the check for a number already in use, is rewrapped. The
            // caller's rollback then also undoes the counter update.
            String excs = sqle.getMessage();
            throw new BMException("Greška kod ažuriranja stavke\n"+excs);
        }
    }



    /**
     * Rebuilds the receipt as an opening balance inside the caller's transaction. It writes a
     * fresh header, then one line for each article with non-zero stock from the previous year,
     * numbered from 1.
     */
    private void pocetno_stanje() throws BMException {
        PreparedStatement stmt   = null;
        PreparedStatement stmtr  = null;
        PreparedStatement stmtg  = null;

        String sifart   = "";

        double w_koli   = 0.00;
        double w_koliz  = 0.00;
        double w_kolu   = 0.00;
        double w_vrii   = 0.00;
        double w_vriu   = 0.00;

        double w_kolicina = 0.00;
        double w_cijena   = 0.00;

        String sifradj    = "";

        int i_godina      = 0;

        try {
            // prethodna godina
            i_godina = Fun.Str2Int(p_godina)-1;

            int bropri = Fun.Str2Int(w_bropri.getText());
            // For a new receipt, i_bropri already holds the counter value read by the button
            // handler. 0 becomes 1, and the counter is moved one past the number used.
            if ( bropri == 0 ) {                       // nova
                if (i_bropri == 0) i_bropri = 1;
                if ( !update_broj(i_bropri+1) ) {
                    throw new BMException("Greška kod ažuriranja brojača 390\n(možda nije prijavljen sa oj = 0?)");
                }
            } else {
                // When overwriting, the existing lines and header are deleted first, so the insert
                // below does not meet an old header under the same number.
                i_bropri = bropri;

                // obriši sve eventualne postojeće stavke (mogući prepis)
                stmt = con.prepareStatement("delete from m_tprista "+
                                            " where poduzece  = "+p_poduzece   +
                                            "   and godpri    = "+p_godina     +
                                            "   and sifskla   = "+p_skladiste  +
                                            "   and bropri    = "+i_bropri );
                stmt.executeUpdate();
                stmt.close();

                // obriši eventualnu postojeću glavu (mogući prepis)
                stmt = con.prepareStatement("delete from m_tprigla "+
                                            " where poduzece  = "+p_poduzece   +
                                            "   and godpri    = "+p_godina     +
                                            "   and sifskla   = "+p_skladiste  +
                                            "   and bropri    = "+i_bropri );
                stmt.executeUpdate();
                stmt.close();
            }

            // dodaj novu glavu primke
            stmtg = con.prepareStatement("insert into m_tprigla ( datpri,"+
                                         "     sifpart,"+
                                         "     brdost,"+
                                         "     datdost,"+
                                         "     sysdat,"+
                                         "     komentar,"+
                                         "     ps,"+
                                         "     poduzece,"+
                                         "     godpri,"+
                                         "     sifskla,"+
                                         "     bropri"+
                                         "     ) values (?,?,?,?,CURRENT_DATE,?,?,?,?,?,?)");

            Date ldatpr   = Fun.Str2Date(w_datpri.getText(), dateFormat);
            Date ldatdost = Fun.Str2Date(w_datdost.getText(), dateFormat);

            stmtg.setDate(1, new java.sql.Date(ldatpr.getTime()));
            stmtg.setInt(2, Fun.Str2Int(w_sifpart.getText().trim()));
            Fun.safeSetString(stmtg, 3, w_brdost.getText().trim(), 15);
            stmtg.setDate(4, new java.sql.Date(ldatdost.getTime()));
            Fun.safeSetString(stmtg, 5, w_komentar.getText().trim(), 250);
            stmtg.setInt(6, (b_pocetno.isSelected() ? 1 : 0));

            stmtg.setInt(7, Fun.Str2Int(p_poduzece) );
            stmtg.setInt(8, Fun.Str2Int(p_godina) );
            stmtg.setInt(9, Fun.Str2Int(p_skladiste) );
            // The header key uses i_bropri, which the button handler then copies into w_bropri.
            stmtg.setInt(10,i_bropri );

            // dodavanje glave
            stmtg.executeUpdate();
            stmtg.close();


            // lookup stavaka za početno stanje za prethodnu godinu
            String sql = "";

            // Three per-article sums are combined and then totalled. They are: previous-year
            // issues dated before the bound (koli, value vrii), issues dated exactly on it
            // (koliz), and receipts up to and including it (kolu, value vriu). Prices pass through
            // iznosi_old with the source year and p_godina. Only articles where receipts minus
            // both kinds of issue are non-zero are kept, ordered by article code.
            sql = "select    t1.sifart,"+
                          "    sum(coalesce(t1.koli,0)) as koli, "+
                          "    sum(coalesce(t1.koliz,0)) as koliz, "+
                          "    sum(coalesce(t1.vrii,0)) as vrii, "+
                          "    sum(coalesce(t1.kolu,0)) as kolu, "+
                          "    sum(coalesce(t1.vriu,0)) as vriu "+
                          "  from  "

                + "      ("
                + "       select "
                + "            sifart, "
                + "    		   sum(coalesce(kolicina,0)) as koli, "
                + "    		   sum(coalesce(kolicina * iznosi_old(cijena, godizd::numeric, " + p_godina + "::numeric ) ,0)) as vrii, "
                + "    		    0 as koliz, "
                + "    		    0 as kolu, "
                + "    		    0 as vriu "
                + "	     from m_tizdsta "
                + "	     where        "
                + "            poduzece = " + p_poduzece
                + "       and godizd   = " + i_godina
                + "       and sifskla  = " + p_skladiste
                + "       and datizd   <  ? "
                + "     group by "
                + "       sifart "
                + "   union all "
                + "     select "
                + "       sifart, "
                + "   	  0  as koli, "
                + "   	  0  as vrii, "
                + "   	  sum(coalesce(kolicina,0)) as koliz, "
                + "   	  0 as kolu, "
                + "   	  0 as vriu "
                + "	     from m_tizdsta "
                + "	     where        "
                + "            poduzece = " + p_poduzece
                + "       and godizd   = " + i_godina
                + "       and sifskla  = " + p_skladiste
                + "       and datizd   = ? "
                + "     group by "
                + "       sifart "
                + "   union all "
                + "     select "
                + "       sifart, "
                + "   	  0 as koli, "
                + "   	  0 as vrii, "
                + "   	  0 as koliz, "
                + "   	  sum(coalesce(kolula,0)) as kolu,     "
                + "   	  sum(coalesce(kolula * iznosi_old(nabcije, godpri::numeric, " + p_godina + "::numeric ) ,0)) as vriu "
                + "	     from m_tprista "
                + "	     where        "
                + "            poduzece = " + p_poduzece
                + "       and godpri   = " + i_godina
                + "       and sifskla  = " + p_skladiste
                + "       and datpri  <= ? "
                + "     group by "
                + "       sifart "
                + "     )  t1 "
                + " group by "
                + "    t1.sifart"
                + " having  (sum(coalesce(t1.kolu,0)) - sum(coalesce(t1.koli,0)) - sum(coalesce(t1.koliz,0))) <> 0 "
                + "order by " + "    t1.sifart"
                ;

            // Scrollable, so the result can be tested with next and rewound with beforeFirst
            // before the loop.
            stmtr = con.prepareStatement( sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                java.sql.ResultSet.CONCUR_READ_ONLY );
            // All three placeholders take the receipt date from w_datpri.
            stmtr.setDate(1, new java.sql.Date(ldatpr.getTime()));
            stmtr.setDate(2, new java.sql.Date(ldatpr.getTime()));
            stmtr.setDate(3, new java.sql.Date(ldatpr.getTime()));

            ResultSet rs = stmtr.executeQuery();

            if (!rs.next() ) {
                 // An empty result aborts, and the caller's rollback undoes the header insert, any
                 // deletes and any counter update.
                 throw new BMException("Nema stavaka/zaliha na dan 31/12/"+i_godina);
            } else {

                // stavke
                 rs.beforeFirst();

                 stmt = con.prepareStatement("insert into m_tprista ( sifart,"+
                                             "     kolula,"+
                                             "     nabcije,"+
                                             "     datpri,"+
                                             "     sifradj,"+
                                             "     poduzece,"+
                                             "     godpri,"+
                                             "     sifskla,"+
                                             "     bropri,"+
                                             "     brstapri"+
                                             "     ) values (?,?,?,?,?,?,?,?,?,?)");

                 int i_brstapri = 1;
                 sifradj        = citaj_rj();

                 while (rs.next()) {

                      sifart = Fun.myGetString(rs,"sifart").trim();

                      w_koli   = Fun.myGetDouble(rs,"koli");
                      w_koliz  = Fun.myGetDouble(rs,"koliz");
                      w_kolu   = Fun.myGetDouble(rs,"kolu");
                      w_vrii   = Fun.myGetDouble(rs,"vrii");
                      w_vriu   = Fun.myGetDouble(rs,"vriu");

                      // Example: kolu 10 and vriu 100, koli 4 and vrii 40, koliz 1 give quantity
                      // 10-4-1 = 5 and price (100-40)/(10-4) = 10.00.
                      w_kolicina = w_kolu - w_koli - w_koliz;
                      w_cijena   = 0.00;
                      // The price averages the value left after earlier issues. When no net
                      // receipt quantity remains, it falls back to the average issue price, and
                      // otherwise it is 0.
                      if ( w_kolu-w_koli > 0.00 ) {
                           w_cijena = Fun.round( (w_vriu - w_vrii)/(w_kolu-w_koli), 2 );
                      } else if ( w_koli > 0.00 ) {
                           w_cijena = Fun.round( w_vrii/w_koli, 2 );
                      }

                      Fun.safeSetString(stmt, 1, sifart.trim(),13);
                      stmt.setDouble(2, w_kolicina);
                      stmt.setDouble(3, w_cijena);
                      stmt.setDate(4, new java.sql.Date(ldatpr.getTime()));
                      Fun.safeSetString(stmt, 5, sifradj,10);

                      stmt.setInt(6, Fun.Str2Int(p_poduzece) );
                      stmt.setInt(7, Fun.Str2Int(p_godina) );
                      stmt.setInt(8, Fun.Str2Int(p_skladiste) );
                      stmt.setInt(9,i_bropri );
                      stmt.setInt(10,i_brstapri );

                      // dodavanje stavke
                      stmt.executeUpdate();
                      // Line numbers run 1, 2, 3 in article-code order.
                      i_brstapri++;
                 }

                 rs.close();
                 stmtr.close();
                 stmt.close();
             }


   		} catch(Exception sqle) {

              String excs = sqle.getMessage();
              throw new BMException("Greška kod ažuriranja stavke\n"+excs);

		}


   }




   private int GetNRedni(int brojp) {
        int nr = 0;
        try {
                String sql = "select max(brstapri) "+
                           " from m_tprista "+
                           " where poduzece  = "+p_poduzece+
                           "   and godpri    = "+p_godina+
                           "   and sifskla   = "+p_skladiste+
                           "   and bropri    = "+brojp;
                PreparedStatement stmt_read = con.prepareStatement( sql );
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next() ) {
                    nr = Fun.myGetInt(rs,1);
                }
                rs.close();
                stmt_read.close();

        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }
        return (nr+1);  // veći za 1
    }



    /**
     * Returns the warehouse name, trimmed, or an empty string when no row matches or the query
     * fails.
     */
    private String GetNazskla() {
        String ns = "";
        try {
                String sql = "select nazskla "+
                             " from m_tskladis "+
                             " where poduzece  = "+p_poduzece+
                             "   and sifskla   = "+p_skladiste;
                PreparedStatement stmt_read = con.prepareStatement( sql );
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next() ) {
                    ns = Fun.myGetString(rs,"nazskla").trim();
                }
                rs.close();
                stmt_read.close();

        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }
        return ns;
    }


    private String citaj_rj() {
        String ns = "";
        try {
                String sql = "select     sifradj "+
                             " from m_tprista "+
                             " where poduzece  = "+p_poduzece+
                             "   and godpri    = "+(Fun.Str2Int(p_godina)-1)+
                             "   and sifskla   = "+p_skladiste+
                             "   and bropri    = 1 "+
                             "   and brstapri  = 1 ";
                PreparedStatement stmt_read = con.prepareStatement( sql );
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next() ) {
                    ns = Fun.myGetString(rs,"sifradj").trim();
                }
                rs.close();
                stmt_read.close();

        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }
        return ns;
     }


    /**
     * Reads counter 390 for the company and year with oj 0, locking the row with for update inside
     * the caller's transaction. A missing row, or any other error, is thrown as BMException with
     * the read-error text in front.
     */
    private int citaj_broj() throws BMException {
        int bp = 0;
        try {
                String sql = "select broj from tbroj "+
                             "where        poduzece = "+p_poduzece+
                             "   and godina   = "+p_godina+
                             "   and oj       = 0 "+
                             "   and sifdok   = 390 for update";
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery( sql );
                if ( !rs.next() ) {
                    throw new BMException("Brojač primki MA (390) nije prijavljen\n");
                } else {
                    bp = Fun.myGetInt(rs,1);
                }
                rs.close();
                stmt_read.close();
                return bp;
        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
            throw new BMException("Greška kod čitanja brojača (390)\n"+sqle.getMessage());
        }
    }



    /**
     * This writes the next free receipt number into counter 390, on the row with oj = 0 only. It
     * returns false when the statement throws or when no row matched.
     */
    private boolean update_broj(int nbroj) {
        // Runs on the shared connection, so while auto-commit is off the new value becomes
        // permanent only at the caller's commit.
        try {
           PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ? "+
                                                         "     where poduzece  = "+p_poduzece+
                                                         "   and godina    = "+p_godina+
                                                         "   and oj        = 0 "+
                                                         "   and sifdok    =  390 ");
           stmt.setInt(1,nbroj);
           int n = stmt.executeUpdate();
           stmt.close();
           return n > 0;
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }




    /**
     * Fills unit, last price and unit code for the typed article. The query starts from m_tartikli
     * and left-joins this year's lines in this warehouse, newest date first, keeping one row, so
     * the unit is found even without earlier receipts. When the article code matches nothing, the
     * fields keep their values.
     */
    private void ProcitajJM() {
        try {
                String sql = "select "+
                             "     t1.datpri, "+
                             "     iznosi_old(t1.nabcije, t1.godpri::numeric, "+p_godina+"::numeric ) as nabcije, "+
                             "     t1.sifradj, "+
                             "     t2.jm "+
                             " from m_tartikli t2 left join m_tprista t1 on "+
                             "       t1.poduzece = t2.poduzece "+
                             "   and t1.godpri    = "+p_godina+
                             "   and t1.sifskla   = "+p_skladiste+
                             "   and t1.sifart   = t2.sifart "+
                             " where t2.poduzece  = "+p_poduzece+
                             "   and t2.sifart    = ? "+
                             "   order by t1.datpri desc limit 1";
                PreparedStatement stmt_read = con.prepareStatement( sql );
                // The article code is bound as a parameter; the other values are pasted into the
                // text.
                stmt_read.setString(1, w_sifart.getText().trim());
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next() ) {
                    w_jm.setValue( new String(Fun.myGetString(rs,"jm")) );
                    w_nabcije.setValue( new Double(Fun.myGetDouble(rs,"nabcije")) );
                    w_sifradj.setValue( new String(Fun.myGetString(rs,"sifradj")) );
                }
                rs.close();
                stmt_read.close();
        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }
    }



    /**
     * Loads one stored line, with its unit from m_tartikli, into the entry fields. If the line is
     * not found, the fields are left unchanged.
     */
    private void Fetch1Red(String bropri, String brstapri) {
        try {
                String sql = "select "+
                             "     t1.brstapri, "+
                             "     t1.sifart, "+
                             "     t1.kolula, "+
                             "     t1.nabcije, "+
                             "     t1.sifradj, "+
                             "     t2.jm "+
                             " from m_tprista t1 left join m_tartikli t2 on "+
                             "      t2.poduzece = t1.poduzece and "+
                             "      t2.sifart   = t1.sifart "+
                             " where t1.poduzece  = "+p_poduzece+
                             "   and t1.godpri    = "+p_godina+
                             "   and t1.sifskla   = "+p_skladiste+
                             "   and t1.bropri    = "+bropri+
                             "   and t1.brstapri  = "+brstapri;

                PreparedStatement stmt_read = con.prepareStatement( sql );
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next() ) {

                    w_brstapri .setValue( new Integer(Fun.myGetInt(rs,"brstapri")) );
                    w_sifart   .setValue( new String (Fun.myGetString(rs,"sifart")) );
                    w_jm       .setValue( new String (Fun.myGetString(rs,"jm")) );
                    w_kolula   .setValue( new Double (Fun.myGetDouble(rs,"kolula")) );
                    w_nabcije  .setValue( new Double (Fun.myGetDouble(rs,"nabcije")) );
                    w_sifradj  .setValue( new String (Fun.myGetString(rs,"sifradj")) );

                }
                rs.close();
                stmt_read.close();
        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }

   }




    /**
     * Reloads the header fields and the whole table for receipt bropri. Header and lines are
     * left-joined, so a header without lines still yields one row. Errors are only printed,
     * leaving the form as it was.
     */
    private void FetchPrimka(String bropri) {
        try {
                String sql = "select "+
                             "     t0.datpri, "+
                             "     t0.sifpart, "+
                             "     t0.brdost, "+
                             "     t0.datdost, "+
                             "     t0.komentar, "+
                             "     t0.ps, "+
                             "     t1.brstapri, "+
                             "     t1.sifart, "+
                             "     t1.kolula, "+
                             "     t1.nabcije, "+
                             "     t1.sifradj, "+
                             "     t2.nazart, "+
                             "     t2.jm "+
                             " from    m_tprigla t0 left join m_tprista t1 on "+
                             "     t1.poduzece = t0.poduzece and "+
                             "     t1.godpri   = t0.godpri   and "+
                             "     t1.sifskla  = t0.sifskla  and "+
                             "     t1.bropri   = t0.bropri "+
                             "   left join m_tartikli t2 on "+
                             "     t2.poduzece = t1.poduzece and "+
                             "     t2.sifart   = t1.sifart "+
                             " where t0.poduzece  = "+p_poduzece+
                             "   and t0.godpri    = "+p_godina+
                             "   and t0.sifskla   = "+p_skladiste+
                             "   and t0.bropri    = "+bropri+" order by brstapri";
                PreparedStatement stmt_read = con.prepareStatement( sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                         java.sql.ResultSet.CONCUR_READ_ONLY );
                ResultSet rs = stmt_read.executeQuery();
                // Jumps to the last row to count rows, then rewinds; the grid gets that many rows
                // plus 200 blank ones.
                rs.last();
                wbrojac = rs.getRow() + 200;
                rs.beforeFirst();
                Object[][] results = new Object[wbrojac][titles.length];
                int it = 0;
                while (rs.next()) {
                       // Every joined row repeats the header, so the header fields are filled from
                       // the first row only.
                       if ( it == 0 ) {
                            w_datpri   .setValue( Fun.myGetDate(rs,"datpri") );
                            w_sifpart  .setValue( new Integer(Fun.myGetInt(rs,"sifpart")) );
                            w_brdost   .setValue( Fun.myGetString(rs,"brdost").trim() );
                            w_datdost  .setValue( Fun.myGetDate(rs,"datdost") );
                            w_komentar .setText( Fun.myGetString(rs,"komentar").trim() );
                            b_pocetno  .setSelected( Fun.myGetInt(rs,"ps") != 0 );
                      }
                      results[it][0] = new Integer(Fun.myGetInt(rs,"brstapri"));
                      results[it][1] = Fun.myGetString(rs,"sifart").trim();
                      results[it][2] = Fun.myGetString(rs,"nazart").trim();
                      results[it][3] = Fun.myGetString(rs,"jm").trim();
                      results[it][4] = new Double(Fun.myGetDouble(rs,"kolula"));
                      results[it][5] = new Double(Fun.myGetDouble(rs,"nabcije"));
                      results[it][6] = Fun.myGetString(rs,"sifradj").trim();
                      it++;
                }
    			// The remaining rows are padded with 0 and empty values, the same shape
    			// getFileStats builds.
    			while (it < wbrojac) {
                      results[it][0] = new Integer(0);
                      results[it][1] = new String();
                      results[it][2] = new String();
                      results[it][3] = new String();
                      results[it][4] = new Double(0.00);
                      results[it][5] = new Double(0.00);
                      results[it][6] = new String();
                      it++;
    			}
                rs.close();
                stmt_read.close();
                // Replacing the model rebuilds the table's columns, which is why widths and
                // renderers are set again below.
                _model.setDataVector( results, titles );
                jt.setModel( _model );

                jt.getColumnModel().getColumn(0).setPreferredWidth(50);
                jt.getColumnModel().getColumn(1).setPreferredWidth(100);
                jt.getColumnModel().getColumn(2).setPreferredWidth(240);
                jt.getColumnModel().getColumn(3).setPreferredWidth(50);
                jt.getColumnModel().getColumn(4).setPreferredWidth(90);
                jt.getColumnModel().getColumn(5).setPreferredWidth(100);
                jt.getColumnModel().getColumn(6).setPreferredWidth(100);

                DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
                right.setHorizontalAlignment( SwingConstants.RIGHT );
                DefaultTableCellRenderer left   = new DefaultTableCellRenderer();
                left.setHorizontalAlignment( SwingConstants.LEFT );
                DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
                centar.setHorizontalAlignment( SwingConstants.CENTER );

                TableColumn c0 = jt.getColumnModel().getColumn(0);
                c0.setCellRenderer(right);
                TableColumn c1 = jt.getColumnModel().getColumn(1);
                c1.setCellRenderer(left);
                TableColumn c2 = jt.getColumnModel().getColumn(2);
                c2.setCellRenderer(left);
                TableColumn c3 = jt.getColumnModel().getColumn(3);
                c3.setCellRenderer(left);
                TableColumn c4 = jt.getColumnModel().getColumn(4);
                c4.setCellRenderer(right);
                TableColumn c5 = jt.getColumnModel().getColumn(5);
                c5.setCellRenderer(right);
                TableColumn c6 = jt.getColumnModel().getColumn(6);
                c6.setCellRenderer(right);

        } catch (Exception sqle) {
            System.out.println( sqle.getMessage() );
            sqle.printStackTrace();
        }

   }



    /**
     * Builds the initial grid of wbrojac rows, each with line number 0, empty texts and 0.00
     * amounts in the seven caption positions.
     */
    public Object[][] getFileStats() {
        Object[][] results = new Object[wbrojac][titles.length];

        int    i = 0;
        for (i =0; i < wbrojac; i++) {
              results[i][0] = new Integer(0);           // int
              results[i][1] = new String();             // String
              results[i][2] = new String();
              results[i][3] = new String();
              results[i][4] = new Double(0.00);         // Double
              results[i][5] = new Double(0.00);
              results[i][6] = new String();
        }
        return results;
    }


    /**
     * Not a JVM entry point, because of its second parameter. It builds the frame for the given
     * parent and shows it, and a mask parse failure is reported in a dialog.
     */
    public static void main(String[] args, Ma02p01 prnt) {
        try {
            Ma02p01_1 frm = new Ma02p01_1( args,prnt );
            frm.setVisible(true);
        } catch( ParseException e) {
            e.printStackTrace();
            System.out.println("Error in main");
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

}

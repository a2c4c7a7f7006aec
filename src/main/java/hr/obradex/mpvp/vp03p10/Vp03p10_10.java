/*
 * Lists and edits the article price lines stored in tugosta for one company, warehouse, partner
 * and validity date, all passed in as arguments. The constructor reads settings through IniXml,
 * opens the JDBC connection, builds the fields, buttons and a fixed 999-row read-only table, then
 * fills the table with citaj_podatke and sets the next row number with citaj_broj_stavke. OK runs
 * ctrl_sifart and then ins_data inside a manual transaction, and ins_data picks insert or update
 * by the w_ispravak flag that citaj_stavku sets when a row is loaded for editing. Delete runs
 * brisi_stavku the same way. Print, price-list and copy buttons hand this frame's own argument
 * layout to other windows.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp03p10_10 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "Vp03p10_10";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * One connection, opened in the constructor and shared by every query and transaction in this
   * frame; if opening fails it stays null and each later query fails inside its own catch block.
   */
  public java.sql.Connection con;
  /**
   * Filled from args[0] to args[6] in that order; the buttons pass them on to other windows in the
   * same positions.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public int p_shema = 0;
  /**
   * Filled from args[7] to args[9]; p_datvaz is read positionally, with day in characters 0-1,
   * month in 3-4 and year from 6 on, so "15.03.2010" and "15/03/2010" both work.
   */
  public String p_sifskla = "";
  public String p_sifpart = "";
  public String p_datvaz = "";
  public int w_stavka = 0;
  public int wmjezad = 0;
  public String p_datumk = "";
  public String dateFormat = "dd/MM/yyyy";
  String stdateFormat = "dd.MM.yyyy";
  JLabel poruka, linija, linija1;
  public String werrmsg = "";

  public JFormattedTextField w_poduzece,
                             w_nazpod;
  public JFormattedTextField w_sifskla, w_nazskla;
  public JFormattedTextField w_sifpart, w_nazpart, w_datvaz;
  public JFormattedTextField w_sifart, w_nazart,w_cijena, w_rabat, w_redbr;

  public JFrame frame;
  Vp03p10_10 f1;

  private javax.swing.JTable jt;
  /**
   * Number of rows the table is created with, and the loop bound wherever rows are scanned or
   * cleared.
   */
  public int wbrojac = 999;
  /**
   * Next free 1-based row number, or the edited row's number in edit mode, as computed by
   * citaj_broj_stavke.
   */
  public int w_broj_stavke = 0;
  public int i_ozv = 0;
  public int insert_brojobr = 0;
  /**
   * 0 means OK inserts a new row; 1 means OK updates the row loaded by citaj_stavku. ins_data
   * rejects the two mismatched combinations.
   */
  public int w_ispravak = 0;

  final JButton wok;
  /**
   * The number of titles sets the table's column count, and citaj_podatke and clear_table write
   * exactly these six columns.
   */
  String[] titles = {"Red.br", "Artikal", "Naziv artikla", "Cijena", "Rabat","Cijenik"};

  /**
   * Built with the article code field, 25 and the company code, and laid out next to that field.
   */
  final TartikliN_Combo Tartiklin;

  public Vp03p10_10(String[] args) throws java.text.ParseException {
    super.setTitle("Unos stavaka ugovora VP");
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    f1 = this;
    // args[0] to args[6] are read unguarded above, while these three are in a try; p_sifskla and
    // p_sifpart are still parsed as integers further down, so leaving them out ends construction
    // with NumberFormatException.
    try {
      p_sifskla = args[7];
      p_sifpart = args[8];
      p_datvaz = args[9];
    }
    catch (Exception ep) {
      p_shema = 0;
    }
    try {
      // A load failure is only printed and construction continues with the option lookups below.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
    dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
    dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
    // Used as the pattern of the date field's formatter, so it also governs how the rebuilt date
    // below is parsed.
    dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before DriverManager can hand out a connection; any
      // failure is only printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //... set the size
    setSize(800, 600);
    Fun.center(this);
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    //... create mask formatters
        DecimalFormat f_poduzece = new DecimalFormat("###0");
        // A mask of forty '*' accepts any character in each position; the three name fields and
        // w_nazart use this width.
        MaskFormatter f_nazpod = new MaskFormatter("****************************************");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        MaskFormatter f_nazskla = new MaskFormatter("****************************************");
        // No grouping separator in the pattern, so getText returns plain digits such as "12345",
        // which Integer.parseInt reads back throughout.
        DecimalFormat f_sifpart = new DecimalFormat("########0");
        MaskFormatter f_nazpart = new MaskFormatter("****************************************");
        SimpleDateFormat f_datvaz = new SimpleDateFormat(dateFormat);

        DecimalFormat f_sifart = new DecimalFormat("########0");
        // Two fixed decimals, e.g. 12.5 shows as "12.50"; the text is read back with
        // MyDouble.parseDouble before it is written to the database.
        DecimalFormat f_cijena = new DecimalFormat("######0.00");
        DecimalFormat f_rabat = new DecimalFormat("######0.00");



        w_poduzece = new JFormattedTextField(f_poduzece);
        w_nazpod = new JFormattedTextField(f_nazpod);
        w_sifskla = new JFormattedTextField(f_sifskla);
        w_nazskla = new JFormattedTextField(f_nazskla);
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_nazpart = new JFormattedTextField(f_nazpart);
        w_datvaz = new JFormattedTextField(f_datvaz);
        w_sifart = new JFormattedTextField(f_sifart);
        w_nazart = new JFormattedTextField(f_nazpart);
        w_cijena = new JFormattedTextField(f_cijena);
        w_rabat = new JFormattedTextField(f_rabat);
        // w_redbr shares the integer formatter and is never put on the panel; only
        // citaj_broj_stavke and citaj_stavku read or write it.
        w_redbr = new JFormattedTextField(f_sifart);

        // new Integer(String) parses the text and throws NumberFormatException for a non-numeric
        // company code.
        w_poduzece.setValue(new Integer(p_poduzece));
        w_nazpod.setValue(new String(""));
        w_sifskla.setValue(new Integer(0));
        w_nazskla.setValue(new String(""));
        w_sifpart.setValue(new Integer(0));
        w_nazpart.setValue(new String(""));
        w_datvaz.setValue(new java.util.Date());
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(""));
        w_cijena.setValue(new Double(0.0));
        w_rabat.setValue(new Double(0.0));
        w_redbr.setValue(new Integer(0));

        // Parametrizacija Tartiklin Combo
        Tartiklin = new TartikliN_Combo(w_sifart, 25,p_poduzece);

        // Labele
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
        JLabel l_nazpod = new JLabel(Fun.Convert(""));
        JLabel l_sifskla = new JLabel(Fun.Convert("\u0160ifra skladi\u0161ta"));
        JLabel l_nazskla = new JLabel(Fun.Convert("Naziv skladi\u0161ta"));
        JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra partnera"));
        JLabel l_nazpart = new JLabel(Fun.Convert("Naziv partnera"));
        JLabel l_datvaz = new JLabel(Fun.Convert("Datum va\u017eenja"));
        JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra artikla"));
        JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
        JLabel l_rabat = new JLabel(Fun.Convert("Rrabat"));


        // Povezi labele s poljima
        l_poduzece.setLabelFor(w_poduzece);
        l_nazpod.setLabelFor(w_poduzece);
        l_sifskla.setLabelFor(w_sifskla);
        l_nazskla.setLabelFor(w_nazskla);
        l_sifpart.setLabelFor(w_sifpart);
        l_nazpart.setLabelFor(w_nazpart);
        l_datvaz.setLabelFor(w_datvaz);
        l_sifart.setLabelFor(w_sifart);
        l_cijena.setLabelFor(w_cijena);
        l_rabat.setLabelFor(w_rabat);

        // Postavi tool tip
        w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
        w_nazpod.setToolTipText(Fun.Convert(""));
        w_sifskla.setToolTipText(Fun.Convert("\u0160ifra skladi\u0161ta"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi\u0161ta"));
        w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
        w_nazpart.setToolTipText(Fun.Convert("Naziv partnera"));
        w_datvaz.setToolTipText(Fun.Convert("Datum va\u017eenja"));
        w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_rabat.setToolTipText(Fun.Convert("Rrabat"));


        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        // Throws NumberFormatException when the argument is empty or not a number, which aborts
        // the constructor.
        w_sifskla.setValue(new Integer(Integer.parseInt(p_sifskla)));
        w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));


        // Rebuilds the date as day/month/year, e.g. "15.03.2010" becomes "15/03/2010". If p_datvaz
        // is shorter than six characters, substring throws, novi_datum stays "" and the parse
        // below throws ParseException out of the constructor.
        String novi_datum = "";
        try {
          String ddd = p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dday + "/" + dmonth + "/" + dyear;
        }
        catch (Exception sqlf) {
          System.out.println(sqlf);
        }

        // Succeeds only when dateFormat reads day, month and year separated by '/', as the default
        // does.
        w_datvaz.setValue(f_datvaz.parse(novi_datum));


        // The key fields are read-only, so every insert, update and delete stays within the passed
        // company, warehouse, partner and date; only article, price and discount can be typed.
        w_poduzece.setEditable(false);
        w_nazpod.setEditable(false);
        w_sifskla.setEditable(false);
        w_nazskla.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart.setEditable(false);

        w_datvaz.setEditable(false);


        w_poduzece.setColumns(3);
        w_nazpod.setColumns(20);
        w_sifskla.setColumns(3);
        w_nazskla.setColumns(30);
        w_sifpart.setColumns(5);
        w_nazpart.setColumns(30);
        w_datvaz.setColumns(6);


        w_sifart.setColumns(6);
        w_cijena.setColumns(6);
        w_rabat.setColumns(6);


        // labela s porukom
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        // oznaka linije
        linija = new JLabel(
          "_______________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

        linija1 = new JLabel(
          "_______________________________________________________________________________________________________");
        linija1.setHorizontalAlignment(SwingConstants.CENTER);
        linija1.setForeground(Color.black.darker());

        // Entering the price field, by Tab or by citaj_stavku, validates the article and may fill
        // a default price; on failure focus goes back to the article code.
        w_cijena.addFocusListener
        (new FocusAdapter() {
                 public void focusGained(FocusEvent e) {
                   if (!ctrl_sifart()) {
                     w_sifart.requestFocus();
                   }
                 }
        });

    // The table gets a fixed set of empty rows because later code only overwrites cells with
    // setValueAt and never adds rows.
    Object[][] stats = getFileStats();
    // Cells are read-only; all changes go through the input fields and the OK button.
    jt = new JTable(stats, titles) {
        public boolean isCellEditable(int rowIndex, int mColIndex) {
          return false;
        }
    };
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Cell selection still reports a selected row, which the edit button reads with
    // getSelectedRow.
    jt.setCellSelectionEnabled(true);
    // font za header
    java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // multiline header
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // One shared multi-line renderer is set on every column header.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ( (TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(300);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(400);

    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    // Row number, article code, price and discount are right-aligned; name and price-list columns
    // keep the default renderer.
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);

        JScrollPane jsp = new JScrollPane(jt);

        JPanel textControlsPane = new JPanel();

        wok = new JButton("OK");
        final JButton wispravak = new JButton("Ispravak");
        final JButton wbrisanje = new JButton("Brisanje");
        final JButton wstavka = new JButton("Stavka");

        final JButton wstampa = new JButton("\u0160tampa");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        final JButton wcjenik = new JButton(Fun.Convert("Iz cjenika"));
        final JButton wkopiraj = new JButton(Fun.Convert("Iz ugovora"));


        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wcjenik.setMnemonic(KeyEvent.VK_C);
        wkopiraj.setMnemonic(KeyEvent.VK_K);


        // Validation runs before the transaction starts. With auto-commit off, the existence check
        // and the insert or update inside ins_data commit or roll back together. Auto-commit is
        // restored in the catch and again afterwards, so the success path restores it too.
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                poruka.setText(" ");

                if ( !ctrl_all() ) {
                    return;
                }

                poruka.setText(" ");

               try {
                   con.setAutoCommit(false);

                   // A false result becomes an exception so the single catch rolls back; the
                   // specific reason is already shown in poruka by ins_data.
                   if ( !ins_data() ) {
                      throw new Exception(" Greska kod dodavanja  !!");
                   }

                   con.commit();

               } catch (Exception sqle) {
                 try {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage() );
                      }
                      catch (Exception e1) {
                      }
               }
               try {
                        con.setAutoCommit(true);
               } catch (Exception e2) {}


            }
        });

        // Loads the selected row into the input fields and switches to edit mode; nothing is
        // written until OK.
        wispravak.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                poruka.setText(" ");

                int yk = jt.getSelectedRow();

                try {
                  // getSelectedRow returns -1 when no cell is selected.
                  if (yk > -1) {
                    citaj_stavku(yk);
                  } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                  }

                 } catch (Exception ep) {
                     ep.printStackTrace();
                 }
            }
        });


        // Deletion is keyed by the article code currently in the input field, not by the table
        // selection, so a row is normally loaded first with Ispravak. A code of 0 only shows a
        // prompt.
        wbrisanje.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                poruka.setText(" ");
                try {
                  // A non-numeric code throws here and is only printed by the outer catch.
                  if ( Integer.parseInt(w_sifart.getText().trim()) == 0 ) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(
                        "Selektiraj za ispravak stavku koju treba brisati !! "));
                  } else {

                   // Declining the confirmation returns before any transaction is started.
                   if (!Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! "))) {
                     return;
                   }
                   try {
                          con.setAutoCommit(false);
                          if ( !brisi_stavku() ) {
                                throw new Exception(" Greska kod brisanje  !!");
                          }
                          con.commit();

                   } catch (Exception sqle) {
                           try {
                             con.rollback();
                             con.setAutoCommit(true);
                             System.out.println("rollback");
                             Fun.ErrDialog(null, sqle.getLocalizedMessage() );
                           }
                           catch (Exception e1) {
                           }
                   }
                   try {
                            con.setAutoCommit(true);
                   } catch (Exception e2) {}
                }
              } catch (Exception ep) {
                ep.printStackTrace();
              }

            }
        });

        wstavka.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                poruka.setText(" ");

                if (!w_poduzece.isEditable()) {
                  String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Li08p01_3";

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
                  poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
                }

            }
        });

        // Slots 0 to 5 and 7 to 9 carry the values this frame was started with, and slot 6 ends up
        // as the operator, matching the argument layout this constructor reads; the rest stay
        // empty.
        wstampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {

              String[] par = {"", "", "", "", "", "", "", "", "","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Li08p01_2";

              try {
                par[6] = p_operater;
                par[7] = p_sifskla;
                par[8] = p_sifpart;
                par[9] = p_datvaz;

                Vp03p10_15 myprg = new Vp03p10_15();
                myprg.main(par);

                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));
              } catch (Exception ep) {
                ep.printStackTrace();
              }
            }
        });

        // f1 was set to this frame at the start of the constructor.
        wcjenik.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent event) {


            String[] par = {"", "", "", "", "", "", "", "", "","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li08p01_5";

            try {
              par[6] = p_operater;
              par[7] = p_sifskla;
              par[8] = p_sifpart;
              par[9] = p_datvaz;

              // pozvani prozor dobiva referencu na ovaj prozor
              Vp03p10_13.main(par, f1);

              poruka.setForeground(Color.green.darker());
              poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
        });

        // Same argument layout as the print and price-list buttons, and also passes this frame to
        // the opened window.
        wkopiraj.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent event) {

            String[] par = {
            "", "", "", "", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Li08p01_4";

            try {
              par[6] = p_operater;
              par[7] = p_sifskla;
              par[8] = p_sifpart;
              par[9] = p_datvaz;

              Vp03p10_14.main(par,f1);


              poruka.setForeground(Color.green.darker());
              poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }

          }
        });

        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });


       // Opens helpDirectory plus "/Vp03p10_10.pdf" through Fun.run; with an unset option the path
       // becomes "N/A/Vp03p10_10.pdf".
       whelp.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(java.awt.event.ActionEvent event) {

              String[] ppp = {
                                helpDirectory+"/"+
                                w_prghelp+ ".pdf"
                               };
              try {
                Fun.run(ppp);
              }
              catch (Exception e) {
                e.printStackTrace();
              }

          }
       });




    // Message bar holding poruka; every handler writes its status or error text there.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));


    // A missing company row or query error only shows a red message; the frame is still built.
    try {
         w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));
    } catch (Exception sqle) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));

    }

    // Run before the table is filled, so it yields 1; it is repeated after citaj_podatke below.
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));


        // Constraint strings refer to components by the names they are added under below, so a
        // rename must change both places.
        String[] forma = {
              "l_sifskla.top=form.top+15",
              "l_sifskla.left=linija.left",
              "w_sifskla.top=l_sifskla.top", "w_sifskla.left=w_datvaz.left",
              "w_nazskla.top=l_sifskla.top", "w_nazskla.left=w_nazpart.left",

              "l_sifpart.top=l_sifskla.bottom+10", "l_sifpart.left=linija.left",
              "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_datvaz.left",
              "w_nazpart.top=l_sifpart.top", "w_nazpart.left=w_sifpart.right+50",

              "l_datvaz.top=l_sifpart.bottom+10", "l_datvaz.left=linija.left",
              "w_datvaz.top=l_datvaz.top", "w_datvaz.left=l_datvaz.right+20",

              "linija.top=l_datvaz.bottom+10", "linija.hcenter=form.hcenter",


              "l_sifart.top=linija.bottom+10", "l_sifart.left=linija.left",
              "w_sifart.top=l_sifart.top", "w_sifart.left=l_sifart.right+20",
              "Tartiklin.top=l_sifart.top", "Tartiklin.left=w_sifart.right+20",

              "l_cijena.top=linija.bottom+10", "l_cijena.left=Tartiklin.right+20",
              "w_cijena.top=l_cijena.top", "w_cijena.left=l_cijena.right+20",

              "l_rabat.top=linija.bottom+10", "l_rabat.left=w_cijena.right+20",
              "w_rabat.top=l_rabat.top", "w_rabat.left=l_rabat.right+20",

              "jsp.top=linija.bottom+50", "jsp.left=form.left", "jsp.right=form.right",
              "jsp.bottom=por.top-10",


              "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

              "wok.bottom=form.bottom-8", "wok.left=form.left+100",

              "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top", "wispravak.left=wok.right+4",
              "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4",

              "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top", "wstampa.left=wbrisanje.right+4",

              "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wstampa.right+4",
              "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4",
              "wcjenik.bottom=wcancel.bottom", "wcjenik.top=wcancel.top", "wcjenik.left=whelp.right+4",
              "wkopiraj.bottom=wcancel.bottom", "wkopiraj.top=wcancel.top", "wkopiraj.left=wcjenik.right+4"};

      XmFormLayout mfm = new XmFormLayout(forma);
      mfm.setDebug(false);
      //Layout the contents of the window.
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_sifskla", l_sifskla);
    textControlsPane.add("w_sifskla", w_sifskla);
    textControlsPane.add("w_nazskla", w_nazskla);

    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("w_nazpart", w_nazpart);

    textControlsPane.add("l_datvaz", l_datvaz);
    textControlsPane.add("w_datvaz", w_datvaz);

    textControlsPane.add("linija", linija);

    textControlsPane.add("l_sifart", l_sifart);
    textControlsPane.add("w_sifart", w_sifart);
    textControlsPane.add("Tartiklin", Tartiklin);

    textControlsPane.add("l_cijena", l_cijena);
    textControlsPane.add("w_cijena", w_cijena);

    textControlsPane.add("l_rabat", l_rabat);
    textControlsPane.add("w_rabat", w_rabat);

    textControlsPane.add("jsp", jsp);

    textControlsPane.add("por", por);



    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wstampa", wstampa);

    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);
    textControlsPane.add("wcjenik", wcjenik);
    textControlsPane.add("wkopiraj", wkopiraj);

    setContentPane(textControlsPane);

    // Fills the rows for the passed key, then points the row number past the last filled row.
    citaj_podatke();
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));

  }




    public void actionPerformed(ActionEvent e) {

    }


  /**
   * Only the article check is run; ins_data does its own existence check on tugosta.
   */
  private boolean ctrl_all() {
    if (!this.ctrl_sifart()) {
      return false;
    }

    return true;

  }


  /**
   * Returns false for code 0 or an article missing in tartikli, placing focus back on the code
   * field. Otherwise it copies the article name and may prefill the price from tcijene. Called
   * from OK and whenever the price field gains focus.
   */
  private boolean ctrl_sifart() {

        // Outside the try, so a non-numeric code throws to the caller instead of showing the
        // dialog.
        if ( Integer.parseInt(w_sifart.getText().trim()) == 0 ) {
      w_sifart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Artikal ne mo\u017ee biti 0 !!"));
      return false;
    }

    try {
      String sql = "select * from tartikli where       poduzece = ?" +
                   " and  sifart   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
         w_nazart.setValue(new String(rs.getString("nazart")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Artikal ne postoji !! "));
        w_sifart.requestFocus();

        stmt_read.close();
        return false;
      }

      stmt_read.close();
      // Cijena

      sql = "select * from tcijene where       poduzece = ?" +
                   " and  siftrg   = ?"
                   +
                   " and  sifart   = ?";

      // The warehouse code is bound as siftrg when looking up the price for this company and
      // article.
      stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
      rs = stmt_read.executeQuery();
      // The loop reads at most one row. The price is replaced by cijena1 only while it is 0, so a
      // typed 12.50 or a price loaded for editing stays, while 0.00 becomes, say, 10.00. No price
      // row still returns true.
      while (rs.next()) {
        if (MyDouble.parseDouble(w_cijena.getText().trim()) == 0) {
          w_cijena.setValue(new Double(rs.getDouble("cijena1")));
        }
        break;
      }

      stmt_read.close();

      return true;

    } catch (Exception sqle) {
            sqle.printStackTrace();
            Fun.ErrDialog(null, sqle.getMessage());
            System.out.println(sqle.getMessage());
            return false;
    }
  }

  private boolean ins_data() {

    try {

     // The row number is recomputed from the table before the write so that it matches the current
     // rows.
     w_broj_stavke = 0;
     citaj_broj_stavke();


     // Turns "15.03.2010" into "2010-03-15" for java.sql.Date.valueOf. A short p_datvaz leaves "",
     // valueOf then throws and the method returns false, so the caller rolls back.
     String novi_datum = "";
        try {
          String ddd =p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday; // "2009-01-01"
        }
        catch (Exception sqlf) {
            System.out.println(sqlf);
        }


      // control da li postoji artikal --- ako postoji to su promjene

      String sql = "select * from tugosta where         poduzece =  ?" +
                      "  AND   sifpart  =  ?" +
                      "  and   datvaz   = ?" +
                      "  AND   sifskla  =  ?" +
                      "  AND   sifart   =  ?" ;

      // Company, partner, date, warehouse and article together identify one tugosta row; the same
      // five values key the update and the delete.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
      stmt_read.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(5, Integer.parseInt(w_sifart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Absent with add mode inserts; absent with edit mode means the loaded row is gone or its
      // article code was changed; present with edit mode updates; present with add mode is refused
      // and points the user to editing.
      if (!rs.next()) {
        // ********* Artikal ne postoji insert
        if (w_ispravak == 0) {
          if (!ins_sat()) {
            return false;
          }
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Stavka misteriozno nestala !"));
          stmt_read.close();
          return false;
        }
      } else {
        // ********* Artikal postoji to su promjene
        if (w_ispravak == 1) {
          // update
          if (!upd_sat()) {
            return false;
          }
          w_ispravak = 0;

        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Artikla ve\u0107 postoji - idi kroz mijenjanje !"));
          stmt_read.close();
          return false;
        }

      }

      stmt_read.close();
      // The refresh runs before the caller commits and still sees the new row because it uses the
      // same connection. No clear_table is needed here: an insert adds a row and an update keeps
      // the count, so rewriting from row 0 covers every old row.
      citaj_podatke(); // refresh source of table
      citaj_broj_stavke();
      w_redbr.setValue(new Integer(w_broj_stavke));


      // The article fields are emptied for the next entry, and the price reset to 0 lets
      // ctrl_sifart prefill the next price.
      w_nazart.setValue(new String(""));
      w_sifart.setValue(new Integer(0));
      w_cijena.setValue(new Double(0.0));
      w_rabat.setValue(new Double(0.0));

      w_sifart.requestFocus();


    return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  /**
   * Inserts one tugosta row from the key fields and the typed price and discount, with a fixed
   * nazcije text that the table shows in its last column. It runs inside the caller's transaction.
   */
  private boolean ins_sat() {

     String novi_datum = "";
        try {
          String ddd =p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday; // "2009-01-01"
        }
        catch (Exception sqlf) {
            System.out.println(sqlf);
        }


    try {
      PreparedStatement stmt = con.prepareStatement(
          "insert into tugosta ( poduzece , sifpart  , datvaz   , sifskla  , sifart   , cijena   , rabat    , nazcije   ) values (?,?,?,?,?,?,?,?)");
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));

      stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
      stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));
      // The price text, e.g. "12.50", is parsed back to a double; unparseable text throws and the
      // method returns false.
      stmt.setDouble(6, MyDouble.parseDouble( w_cijena.getText().trim()) );
      stmt.setDouble(7, MyDouble.parseDouble( w_rabat.getText().trim()) );
      stmt.setString(8, "Ru\u010dni unos");

      stmt.executeUpdate();
      stmt.close();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");


    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;

  }

  /**
   * Rewrites price, discount and nazcije for the five-part key. The key comes from the fields, so
   * this cannot move a row to another article. ins_data resets the mode and row number again after
   * this returns.
   */
  private boolean upd_sat() {
    try {



        String novi_datum = "";
        try {
          String ddd =p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday; // "2009-01-01"
        }
        catch (Exception sqlf) {
            System.out.println(sqlf);
        }



      PreparedStatement stmt = con.prepareStatement(
          "update  tugosta set  cijena  = ?  , rabat   = ?  , nazcije = ?    where             poduzece =  ?" +
                      "  AND   sifpart  =  ?" +
                      "  and   datvaz   = ?" +
                      "  AND   sifskla  =  ?" +
                      "  AND   sifart   =  ?"
                                          );

            stmt.setDouble(1, MyDouble.parseDouble( w_cijena.getText().trim()) );
            stmt.setDouble(2, MyDouble.parseDouble( w_rabat.getText().trim()) );
            stmt.setString(3, "Ru\u010dni unos" );
            stmt.setInt(4, Integer.parseInt(p_poduzece));
            stmt.setInt(5, Integer.parseInt(w_sifpart.getText().trim()));
            stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(8, Integer.parseInt(w_sifart.getText().trim()));

          stmt.executeUpdate();
          stmt.close();

          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci promijenjeni");

        // Back to add mode, so the next OK inserts unless another row is loaded.
        w_ispravak = 0;

        citaj_broj_stavke(); // za refresh stavke prije dodavanja
        w_redbr.setValue(new Integer(w_broj_stavke));


    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
      return true;
  }

  /**
   * Deletes the row matching the five-part key. The affected-row count is not checked, so a key
   * with no row still returns true and the caller commits.
   */
  private boolean brisi_stavku() {
    try {


        String novi_datum = "";
        try {
          String ddd =p_datvaz;
          String dday = ddd.substring(0, 2);
          String dmonth = ddd.substring(3, 5);
          String dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday; // "2009-01-01"
        }
        catch (Exception sqlf) {
            System.out.println(sqlf);
        }


      PreparedStatement stmt = con.prepareStatement(
          "delete from tugosta   where             poduzece =  ?" +
                      "  AND   sifpart  =  ?" +
                      "  and   datvaz   = ?" +
                      "  AND   sifskla  =  ?" +
                      "  AND   sifart   =  ?"
                                          );
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
          stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));

          stmt.executeUpdate();
          stmt.close();

          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci brisani");


    w_redbr.setValue(new Integer(w_broj_stavke));
    w_nazart.setValue(new String(""));
    w_sifart.setValue(new Integer(0));
    w_cijena.setValue(new Double(0.0));
    w_rabat.setValue(new Double(0.0));

    // Clearing is needed because the reload only overwrites as many rows as the query returns:
    // with 5 rows, deleting one rewrites rows 1 to 4, and without clearing the old fifth row would
    // stay visible. clear_table also resets edit mode.
    clear_table();
    citaj_podatke();
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));
    w_sifart.requestFocus();

    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
      return true;
  }

  /**
   * Refreshes the warehouse and partner names, then writes the joined tugosta rows into the table
   * from row 0. Rows past the last result are left as they were, which is why callers that can
   * shrink the list clear the table first. Returns false on any failure.
   */
  boolean citaj_podatke() {
        try {

          String sql = "select nazskla from tskladis" + " where       poduzece = ?" +
                        " and  sifskla  = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(p_sifskla));
          ResultSet rs = stmt_read.executeQuery();
          // A missing warehouse or partner puts a placeholder text in the name field instead of
          // failing.
          if (!rs.next()) {
            w_nazskla.setValue(new String(" Skladi\u0161te ne postoji !!"));
          } else {
            w_nazskla.setValue(rs.getString("nazskla"));
          }

          stmt_read.close();

          sql = "select nazpart1 from tpartner" + " where       poduzece = ?" +
                        " and  sifpart  = ?";

          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(p_sifpart));
          rs = stmt_read.executeQuery();
          if (!rs.next()) {
            w_nazpart.setValue(new String(" Partner ne postoji !!"));
          } else {
            w_nazpart.setValue(rs.getString("nazpart1"));
          }

          stmt_read.close();

          String novi_datum = "";
          try {
            String ddd =p_datvaz;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday; // "2009-01-01"
          }
          catch (Exception sqlf) {
              System.out.println(sqlf);
          }


          // The inner join with tartikli on company and article hides tugosta rows whose article
          // is absent from tartikli. Ordering by article code keeps row positions stable between
          // refreshes.
          sql =  "select   t1.poduzece , t1.sifpart  , t1.datvaz   , t1.sifskla  , t1.sifart   , t1.cijena   , t1.rabat    , t1.nazcije  , t2.nazart     from tugosta t1, tartikli t2 where         t1.poduzece =  ?" +
                      "  AND   t1.sifpart  =  ?" +
                      "  and   t1.datvaz   = ?" +
                      "  AND   t1.sifskla  =  ?" +
                      "  AND   t1.poduzece =  t2.poduzece "  +
                      "  AND   t1.sifart   =  t2.sifart " +
                      " order by sifart asc ";

          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
          stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
          stmt_read.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
          rs = stmt_read.executeQuery();
          int i = 0;

          DecimalFormat f_cijena = new DecimalFormat("######0.00");

          // More results than table rows make setValueAt throw ArrayIndexOutOfBoundsException past
          // the last row, which the catch turns into false.
          while (rs.next()) {
            // Column 0 gets the 1-based position rather than a stored value; citaj_broj_stavke
            // treats a filled column 0 as an occupied row.
            jt.setValueAt(new StringBuilder().append(i+1).toString(), i, 0);
            jt.setValueAt(rs.getString("sifart"), i, 1);
            jt.setValueAt(rs.getString("nazart"), i, 2);
            // Written as formatted text, e.g. "12.50", which citaj_stavku parses back.
            jt.setValueAt(f_cijena.format(rs.getDouble("cijena")), i, 3);
            jt.setValueAt(f_cijena.format(rs.getDouble("rabat")), i, 4);
            jt.setValueAt(rs.getString("nazcije"), i, 5);


            i++;
          }

          stmt_read.close();

          return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
  }

  /**
   * Copies row number, article code, price and discount of row p_bst into the input fields. An
   * empty row makes parseInt("") throw, so the method returns false and the mode stays unchanged.
   * The article name is filled by ctrl_sifart when the price field then gains focus, and the
   * loaded price is kept unless it is 0.00.
   */
  private boolean citaj_stavku(int p_bst) {

        try {


          int i = 0;
          i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
          w_redbr.setValue(new Integer(i));
          w_sifart.setValue( new Integer(Integer.parseInt(jt.getValueAt(p_bst,1).toString()) ));

          w_cijena.setValue(new Double(MyDouble.parseDouble(jt.getValueAt(p_bst, 3).toString())));
          w_rabat.setValue(new Double(MyDouble.parseDouble(jt.getValueAt(p_bst, 4).toString())));

          // Edit mode makes the next OK update instead of insert.
          w_ispravak = 1;
          w_cijena.requestFocus();

          return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
  }

  /**
   * Column 0 of every row starts as "", which citaj_broj_stavke reads as an empty row.
   */
  private Object[][] getFileStats() {
    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    for (i = 0; i < wbrojac; i++) {

      results[i][0] = "";
      results[i][1] = "";
      results[i][2] = "";
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = "";

    }

    return results;
  }

  /**
   * Returns the trimmed company name for the company and year. A missing row or any query error is
   * rethrown as BMException with the message.
   */
  private String GetNazpod(String poduzece , String godina) throws BMException {
    String naziv = "";
    try {
      String sql = "select naziv   from tpoduzece  where        poduzece = ?" +
                   "   and godina   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(godina.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {
       naziv = "";
       throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");

      }
      else {

         naziv = Fun.myGetString(rs, "naziv").trim();

      }
      rs.close();
      stmt_read.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

    return naziv;
  }

  /**
   * Scans column 0 for the first row that does not hold a non-zero number and sets w_broj_stavke
   * to its index plus one. With rows "1","2","3" filled, the scan stops at index 3 and gives 4. In
   * edit mode it stops earlier, at the row whose number equals w_redbr: editing row 2 gives index
   * 1 and so 2.
   */
  private boolean citaj_broj_stavke() {
      int i = 0;
      int ipart = 0;

      w_broj_stavke = 0;

      for (i = 0; i < wbrojac; i++) {
        try {
          // "" or any other non-number counts as 0, which marks the end of the filled rows.
          ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
        }
        catch (Exception sqle) {
          ipart = 0;
        }

       if ( ipart == 0 ) {
         w_broj_stavke = i;
         break;
       }
       if ( ipart == Integer.parseInt(w_redbr.getText()) && w_ispravak == 1 ) {
         w_broj_stavke = i;
         break;
       }
      }
     // If all 999 rows are filled, the loop never breaks, w_broj_stavke stays 0 and the result is
     // 1.
     w_broj_stavke = w_broj_stavke + 1;
     poruka.setText(Fun.Convert(" "));

      return true;
    }

    /**
     * Blanks all six columns of every row, sets the row counter to 0 and returns to add mode.
     */
    private boolean clear_table() {
      int i = 0;

      w_broj_stavke = 0;
      w_ispravak = 0;;

      for (i = 0; i < wbrojac; i++) {
        jt.setValueAt("", i, 0);
        jt.setValueAt("", i, 1);
        jt.setValueAt("", i, 2);
        jt.setValueAt("", i, 3);
        jt.setValueAt("", i, 4);
        jt.setValueAt("", i, 5);
      }
     return true;
    }



  public boolean refresh() {

    return true;
  }

  /**
   * Right-aligned renderer that formats Double cell values with a DecimalFormat pattern. A null
   * value shows as empty, and any non-Double value throws ClassCastException.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {

      this.formatter = formatter;

      setHorizontalAlignment(SwingConstants.RIGHT);

    }

    public void setValue(Object value) {
      setText((value == null) ? "" :
          formatter.format( ( (Double) value).doubleValue()));
    }
  }

  /**
   * Builds and shows a new frame from the same arguments. The close handler closes the new frame's
   * connection and con of the instance this method is called on.
   */
  public void main_1(String[] args) throws ParseException {
    // The new frame opens its own connection, separate from this instance's con; the close handler
    // closes both.
    frame = new Vp03p10_10(args);

    frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {

                 try {
                   ((Vp03p10_10) frame).con.close();
                   con.close();
                 }
                 catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                 }
           }
     });


    frame.setVisible(true);

  }

  /* @param args the command line arguments */
  public static void main(String[] args) throws java.text.ParseException {
    // m opens its own connection in the constructor and is not made visible here; its main_1
    // builds and shows a second frame from the same arguments.
    Vp03p10_10 m = new Vp03p10_10(args);
    m.main_1(args);

  }

}

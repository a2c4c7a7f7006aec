/*
 * Shows and edits the PLU slots of one scale in one store, where each numbered slot holds an
 * article code and a twelve-character text for the scale. On construction it reads eight
 * positional arguments, loads connection settings through IniXml and opens the JDBC connection
 * kept in con. It then reads the slot count from tvage and inserts blank rows for any missing slot
 * from 1 up to that count before it fills the grid. Trying to edit a grid row loads that slot into
 * the side fields through Refresh_ekran. The edit or OK button, after an authorisation check,
 * writes the fields back through mje_slog, which refuses an article that another slot already
 * holds. Every query goes through the shared connection and filters by company, store and scale,
 * parsed from the argument strings.
 */
package hr.obradex.mpvp.mp43p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Keeps the session keys as strings and parses them to integers at each query. w_plu, w_sifart and
 * w_opis hold the slot being edited, and jt lists all slots of the scale.
 */
public class Mp43p02_10 extends MyJFrame {

  public String w_prghelp = "Mp43p02_10";

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  public String dateFormat = "";

  /**
   * Shared by every query method. If opening it fails it stays null, and each method then fails
   * into its own catch block and returns false or null.
   */
  public Connection con;

  /**
   * Number of PLU slots on the scale. It stays 900 unless citaj_wbrojac finds a tvage row, and
   * insert_default_plu fills slots 1 through this value.
   */
  public int wbrojac = 900;

  /**
   * Status line under the grid: red for prompts and errors, darker green after a pick or a save.
   */
  protected JLabel poruka;

  public String sql_where = " ";

  /**
   * Session keys come from the positional arguments. Company, store and scale go through
   * Integer.parseInt in every query, so they must hold integer text.
   */
  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  public String w_vaga = "0";

  public JFrame tf;

  Mp43p02_10 f1;

  JTable jt;

  /**
   * Slot number being edited. It can't be typed and changes only when a grid row is picked.
   */
  public JFormattedTextField w_plu;

  /**
   * Scale text of the slot, limited by its mask to twelve characters.
   */
  public JFormattedTextField w_opis;

  /**
   * Article code of the slot, where 0 means the slot has no article.
   */
  public JFormattedTextField w_sifart;

  public JFormattedTextField w_nazart;

  Vector vnames; // vector naziva kolona

  DefaultTableModel _model = new DefaultTableModel();

  DefaultTableModel _Rmodel;

  Vector columnNames;

  Vector Rtitles;

  public JTable jracun;

  /**
   * PLU last loaded into the fields, as trimmed text. isCellEditable compares against it so that
   * repeated calls for the same row skip the database read.
   */
  public String w_prikazan_plu = "";

  /**
   * Grid row index of the PLU in w_prikazan_plu.
   */
  public int w_y = 0;

  private Font numericFont;

  private Font labelFont;

  private Font tableFont;

  private Font totalFont;

  String s_table = "";

  String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and "
      + " t2.program  = t1.prg ) > 0";

  JButton B_brisi = null;

  JButton B_ispravi_sta = null;

  private boolean DEBUG = false;

  /**
   * Needs at least eight arguments, in this order: company, level, warehouse, store, year, status,
   * operator and scale. Fewer throw ArrayIndexOutOfBoundsException out of the constructor.
   */
  public Mp43p02_10(String[] args) throws ParseException {

    super.setTitle("Konfiguracija PLU-ova na vagi !");
    f1 = this;
    f1.setSize(1024, 768);
    Fun.center(f1);
    /**
     * glavna forma
     */

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_vaga = args[7];

    /**
     * Property za ucitavanje parametara
     */

    /**
     * helpDirectory databseDirectory acrobatpath dbDriver dbUrl dbUser dbPassword
     */
    try {

      // Loads the settings that the get calls below read. A failure is only printed, and
      // construction goes on.
      IniXml.IniXml();
    } catch (Exception ep) {

      ep.printStackTrace();

    }

    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");

    dbUrl    = IniXml.opcije.get("dbUrl", "N/A");

    dbUser    = IniXml.opcije.get("dbUser", "N/A");

    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

    /**
     * Spajanje na bazu
     */

    try {
      /**
       * Select the JDBC driver and DB connector
       */
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class named in the settings before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
    // provjera da li postoji wbrojac u dohvat podataka
    citaj_wbrojac();
    // Runs after citaj_wbrojac so the slot count comes from tvage. Both calls need con, and the
    // grid built below shows the rows these calls make sure exist.
    insert_default_plu();
    /**
     * Formatirana polja za plu opis sifart
     */
    DecimalFormat f_plu = new DecimalFormat("###0");
    // Each asterisk accepts any character, so the field takes exactly twelve, the same length
    // napuni_opis produces.
    MaskFormatter f_opis = new MaskFormatter("************");

    DecimalFormat f_sifart = new DecimalFormat("#####0");

    // These patterns have no grouping separator, so getText gives plain digits that
    // Integer.parseInt accepts; 1234 shows as 1234, not 1,234.
    w_plu = new JFormattedTextField(f_plu);
    w_plu.setValue(new Integer(0));

    w_opis = new JFormattedTextField(f_opis);
    w_opis.setValue(new String(""));

    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));

    /**
     * Labele za plu opis sifart
     */
    JLabel l_plu = new JLabel(Fun.Convert("Plu "));
    JLabel l_opis = new JLabel(Fun.Convert("Opis na vagi"));
    JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));

    w_plu.setHorizontalAlignment(SwingConstants.RIGHT);
    w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);

    numericFont = new Font("Helvetica", Font.BOLD, 20);

    labelFont = new Font("Helvetica", Font.BOLD, 20);

    tableFont = new Font("Helvetica", Font.PLAIN, 20);

    totalFont = new Font("Helvetica", Font.BOLD, 50);

    // The slot number is display-only and is set from the picked row through isCellEditable.
    w_plu.setEditable(false);
    w_plu.setEnabled(false);
    w_plu.setColumns(3);
    w_opis.setColumns(8);
    w_sifart.setColumns(6);

    // Article picker built with w_sifart, a width of 25 and the company code. The layout places it
    // right of the code field.
    final Tartikli_Combo Cartikli = new Tartikli_Combo(w_sifart, 25,  w_poduzece);

    // When the code field loses focus, a blank description is filled from the article name, and a
    // nonzero code then moves focus to the description. Non-numeric text throws
    // NumberFormatException inside this listener.
    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (w_opis.getText().trim().compareTo("") == 0) {
          napuni_opis();
        }

        if (Integer.parseInt(w_sifart.getText().trim()) != 0) {
          w_opis.requestFocus();
        }
      }
    });

    // Reads the rows after the default slots were inserted above. A failed query returns null
    // instead of rows.
    Vector stats = getFileStats();

    /**
     * Model
     */
    vnames = new Vector();// vektor naziva stupaca

    vnames.add(Fun.Convert("Plu"));// 0

    vnames.add(Fun.Convert("Opis"));// 1

    vnames.add(Fun.Convert("Artikal"));// 2

    vnames.add(Fun.Convert("Naziv artikla"));// 3
    /**
     * Definiraj tablicu na kojoj su vezani podaci
     */
    jt = new JTable(stats, vnames) {

      public boolean isCellEditable(int rowIndex, int mColIndex) {
        String pom_prg = jt.getValueAt(rowIndex, 0).toString().trim();

        if (pom_prg.compareTo("") != 0) {
          // A new read happens only when the PLU differs from the one last shown, so picking the
          // same row twice reads the database once.
          if (pom_prg.compareTo(w_prikazan_plu) != 0) { // provjeri da nije 2x
            // pokrenuto

            w_y = rowIndex;

            w_prikazan_plu = jt.getValueAt(w_y, 0).toString().trim();

            // Refresh_ekran reads the slot number back from w_plu, so w_plu must be set before the
            // call.
            w_plu.setValue(new Integer(Integer.parseInt(w_prikazan_plu)));// stavi plu na ekran

            Refresh_ekran();
          }
        }

        String werrmsg = "   ";

        poruka.setText(werrmsg);

        poruka.setForeground(Color.green.darker());
        return false;
      }

    };

    // Columns keep their preferred widths instead of stretching to fill the pane.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);

    jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    // This content pane is replaced by textControlsPane at the end of the constructor, and jsp is
    // added again there.
    this.getContentPane().add(jsp, BorderLayout.CENTER);
    this.getContentPane().setBounds(75, 95, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(60); // plu
    jt.getColumnModel().getColumn(1).setPreferredWidth(150); // opis
    jt.getColumnModel().getColumn(2).setPreferredWidth(110); // selektirani artikal
    jt.getColumnModel().getColumn(3).setPreferredWidth(210); // naziv artikla

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();// desno poravnanje
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); // lijevo poravnanje
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); // centralno
                                                                               // poravnanje
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

    // Number columns (PLU and article code) are right-aligned, and text columns are left-aligned.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    JButton JB_ispravak_prg = new JButton("Ispravak PLU-a");
    JB_ispravak_prg.setMnemonic(KeyEvent.VK_I);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_ok = new JButton(Fun.Convert("Ok"));
    JB_ok.setMnemonic(KeyEvent.VK_O);
    /**
     * Akcije na dugme
     */
    JB_ispravak_prg.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {

            // Gives -1 when no row is selected, which leads to the prompt below instead of a save.
            int yk = jt.getSelectedRow();

            // The authorisation call receives the session keys, with this program's name in
            // position 6.
            String par[] = { "", "", "", "", "", "", "", "", "", "" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp43p02_10";

            if (Autorizacija.Autorizacija(par)) // Provjera autorizacije rada sa programom !
            {
              try {

                if (yk > -1) {

                  par[6] = w_operater;
                  par[7] = jt.getValueAt(yk, 0).toString();

                  // mje_slog saves the fields, not the selected row. The fields hold the row last
                  // loaded through isCellEditable, which can differ from the current selection.
                  if (mje_slog()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  }
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj  za ispravak"));
                }
              } catch (Exception ep) {
                ep.printStackTrace();
              }
            } else {
              Fun.ErrDialog(null, "Niste autorizirani!");
            }
          }
        });

    // OK runs the edit button's whole handler, including the authorisation check.
    JB_ok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            try {
              JB_ispravak_prg.doClick();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

    JB_help.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent evt) {

            String ppp[] = { "" };

            // Help is the PDF named after this program inside the configured help directory, for
            // example helpDirectory/Mp43p02_10.pdf.
            ppp[0] = helpDirectory + '/' + w_prghelp + ".pdf"; // ovo je parametar
            /**
             * Pokreni program
             */
            try {

              Fun.run(ppp);

            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        });

    // Created after the table and its listeners. Those listeners only use it on user actions after
    // the frame is shown.
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // definirati glavni pane i njegov manager npr. XmFormLayout

    JPanel textControlsPane = new JPanel();

    // Form-attachment rules for XmFormLayout. Each name on the left matches the key used in the
    // add calls below, and positions chain from the scroll pane. For example, the PLU label sits
    // 30 pixels right of the grid's right edge, and the buttons sit 20 pixels below its bottom
    // edge.
    String constraints[] = { "jsp.top=form.top+30", "jsp.left=form.left+10",
        "jsp.right=form.left+565", "jsp.bottom=form.bottom-150", "l_plu.top=jsp.top+20",
        "l_plu.left=jsp.right+30", "w_plu.top=l_plu.top", "w_plu.left=l_plu.right+60",
        "l_sifart.top=l_plu.bottom+15", "l_sifart.left=l_plu.left", "w_sifart.top=l_sifart.top",
        "w_sifart.left=w_plu.left",
        "Cartikli.top=l_sifart.top",
        "Cartikli.left=w_sifart.right+10",
        "l_opis.top=l_sifart.bottom+15",
        "l_opis.left=l_plu.left", "w_opis.top=l_opis.top", "w_opis.left=w_plu.left",
        "JB_ispravak_prg.top=jsp.bottom+20", "JB_ispravak_prg.left=jsp.left",
        "por.bottom=form.bottom-50", "por.hcenter=form.hcenter", "JB_help.bottom=JB_ispravak_prg.bottom",
        "JB_help.left=JB_ispravak_prg.right+20", "JB_ok.bottom=JB_help.bottom", "JB_ok.left=JB_help.right+20" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("jsp", jsp);
    textControlsPane.add("JB_ispravak_prg", JB_ispravak_prg);
    textControlsPane.add("l_plu", l_plu);
    textControlsPane.add("w_plu", w_plu);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);
    textControlsPane.add("l_sifart", l_sifart);
    textControlsPane.add("w_sifart", w_sifart);
    textControlsPane.add("Cartikli", Cartikli);
    textControlsPane.add("por",por);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_ok", JB_ok);

    // Replaces the content pane that jsp was first added to, so from here on the components live
    // only in this panel.
    this.setContentPane(textControlsPane);

  }

  /**
   * Date Renderer
   */

  class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Built from the dateFormat field at construction time. dateFormat must therefore be set
     * before a renderer is made, and later changes don't reach a renderer that already exists.
     */
    DateFormat formatter;

    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    /**
     * A null cell shows as empty text and is right-aligned like the rest.
     */
    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }
  }

  /**
   * Decimal Renderer
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    /**
     * Right-aligned number renderer. setValue casts each non-null value to Double, so cells must
     * hold Double values, and a String cell throws ClassCastException.
     */
    DecimalFormat formatter;

    /**
     * The pattern follows DecimalFormat rules. For example, "#,##0.00" shows 1234.5 as 1,234.50 in
     * a locale with comma grouping and a dot decimal.
     */
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Returns one row of four strings per slot of this scale, in PLU order: PLU, description,
   * article code and article name. The left join keeps slots whose code matches no article.
   * Returns null on any failure, including a null connection.
   */
  public Vector getFileStats() {

    Vector Sadrzaj = new Vector();

    try {
      /**
       * kreiraj naredbu citanja artikala
       */

      String sql = "";

      sql =
          "select    t1.plu    " + " , t1.opis   " + " , t1.sifart "
              + ",  t2.nazart   "
              + "from tvage_plu t1      "
              + "left join tartikli t2 on "
              + "t1.poduzece   = t2.poduzece  and                                 "
              + " t1.sifart     = t2.sifart       where "
              + "t1.poduzece    = ? and   "
              + "t1.siftrg      = ? and   "
              + "t1.sifvaga     = ? "
              + " order by  t1.plu";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_vaga.trim()));

      ResultSet rs = stmt_read.executeQuery();

      Fun.MyDebug("getfilestats" + sql);

      Vector red = null;
      while (rs.next()) {
        red = new Vector();

        // trim needs non-null values here. A null PLU, description or code throws, and the whole
        // load returns null.
        red.add(rs.getString("plu").trim());

        red.add(rs.getString("opis").trim());

        red.add(rs.getString("sifart").trim());

        // The name column is SQL NULL when no article matches the slot's code.
        red.add(Fun.myGetString(rs, "nazart"));

        Sadrzaj.add(red);

      }

      rs.close();

      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }

    return Sadrzaj;

  }

  /**
   * Reloads all slots into _model and puts it into the grid. setModel rebuilds the columns from
   * the model, so widths and renderers are set again afterwards.
   */
  public void pomrefresh() {
    String par[] = { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    Vector pom = getFileStats();

    vnames = new Vector();// vektor naziva stupaca
    vnames.add(Fun.Convert("Plu"));// 0
    vnames.add(Fun.Convert("Opis"));// 1
    vnames.add(Fun.Convert("Artikal"));// 2
    vnames.add(Fun.Convert("Naziv artikla"));// 3

    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(60); // plu
    jt.getColumnModel().getColumn(1).setPreferredWidth(150); // opis
    jt.getColumnModel().getColumn(2).setPreferredWidth(110); // selektirani artikal
    jt.getColumnModel().getColumn(3).setPreferredWidth(210); // naziv artikla

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();// desno poravnanje
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); // lijevo poravnanje
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); // centralno
                                                                               // poravnanje
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }

  /**
   * Clears the status line in red and reads nothing from the database.
   */
  public void pomrefreshR(String p_prg) {
    String par[] = { "", "", "", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

  }

  /**
   * Refresh_ekran
   * 
   * @return boolean
   */
  public boolean Refresh_ekran() {

    // Loads the description and article code of the slot in w_plu into the fields. When no row
    // matches, the fields keep their values and true is still returned; false means a query or
    // parse failure.
    try {

      String sql = "select    t1.plu  ,  t1.opis  ,  t1.sifart   "
          + " from tvage_plu t1  where t1.poduzece    = ? and   "
          + "t1.siftrg      = ? and   "
          + "t1.sifvaga     = ? and  "
          + " t1.plu         = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_vaga.trim()));
      stmt_read.setInt(4, Integer.parseInt(w_plu.getText().trim()));

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_opis.setValue(Fun.myGetString(rs, "opis"));
        w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));

      }

      rs.close();

      stmt_read.close();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;

  }

  /**
   * Ispravak odabranog PLU sloga
   * 
   * @return boolean
   */

  private boolean mje_slog() {

    // Saves the fields for the slot in w_plu. It first refuses an article code that another slot
    // of the same store and scale already holds, and reports that slot's number.
    try {

      /**
       * Provjeri da li ovaj artikal vec postoji na nekom drugom PLU
       */

      String sql01 = " select            plu     from  tvage_plu    where" + "  poduzece = ?"
          + "    and" + "  siftrg   = ?"
          + "    and" + "  sifvaga  = ?"
          + "    and" + "  sifart   = ?"
          + "    and" + "  plu     != ?";

      PreparedStatement stmt_read_01 = con.prepareStatement(sql01);
      stmt_read_01.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read_01.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt_read_01.setInt(3, Integer.parseInt(w_vaga.trim()));
      stmt_read_01.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
      stmt_read_01.setInt(5, Integer.parseInt(w_plu.getText().trim()));
      ResultSet rs01 = stmt_read_01.executeQuery();

      Fun.MyDebug(sql01);
      // The query runs either way, but its result is read only for a nonzero code, so any number
      // of slots can stay empty with code 0. For example, code 1050 already on PLU 12 while
      // editing PLU 7 shows 12 and returns false.
      if (w_sifart.getText().trim().compareTo("0") != 0) {
        if (rs01.next()) {

          poruka.setForeground(Color.red);
          poruka.setText("ARTIKAL VE\u0106 POSTOJI NA BROJU : " + Fun.myGetInt(rs01, "plu"));

          rs01.close();

          stmt_read_01.close();

          return false;

        }
      }

      rs01.close();

      stmt_read_01.close();

      /**
       * Updejt u tabeli tvage_plu
       */

      int pom = Integer.parseInt(w_plu.getText());
      // The description is written as typed, without trim, so trailing blanks from the mask or
      // from napuni_opis reach the database.
      String sql = "update tvage_plu "
          + " set "
          + " opis   = ?  ," + "     sifart = ?  " + "     where "
          + "poduzece = ? and   " +
          "siftrg      = ? and   "
          + "sifvaga     = ? and   "
          + "plu         = ?";
      PreparedStatement stmt = this.con.prepareStatement(sql);

      stmt.setString(1, w_opis.getText());
      stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(5, Integer.parseInt(w_vaga.trim()));
      stmt.setInt(6, Integer.parseInt(w_plu.getText().trim()));

      // Only the colour is set here. The message text comes from the caller after a true result.
      poruka.setForeground(Color.green.darker());

      stmt.executeUpdate();
      stmt.close();

 
      // The grid row is taken as PLU minus one, so PLU 5 updates row 4. This matches only while
      // the grid lists slots 1, 2, 3 and on in order without gaps, as insert_default_plu and the
      // ORDER BY in getFileStats arrange.
      jt.setValueAt(w_opis.getText() , pom-1, 1);
      jt.setValueAt(w_sifart.getText() , pom-1, 2);
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Reached only after an exception, for example non-numeric field text or a failed update.
    return false;

  }
  /**
   * Dopuni nedostajuce PLU slogove od 1 do wbrojac
   * @return boolean
   */
  public boolean insert_default_plu(){
	  // Makes sure slots 1 through wbrojac exist for this scale, inserting a blank slot (code 0,
	  // description of one space) for each missing number. Each number costs one select and
	  // possibly one insert, so 900 slots mean 900 selects. The first failure stops the loop and
	  // returns false, and later numbers are left unchecked.
	  int i=0;
	  
	  for (i=1; i<=wbrojac; i++){
	        try {
	      	  
	    	    /**
	      	     * Selekcija PLU-a za odredjenu trgovinu i vagu
	      	     */
	    	  	String sql =  "select    t1.plu     from tvage_plu t1  where t1.poduzece    = ? and   " +
		                        "t1.siftrg      = ? and   " +
		                        "t1.sifvaga     = ? and  "  +
		                        "t1.plu         = ?";
	    	                            
	    	  	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    	  	stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    	  	stmt_read.setInt(3, Integer.parseInt(w_vaga.trim()));
	    	  	stmt_read.setInt(4, i);
	    	  	ResultSet rs = stmt_read.executeQuery();
	    	  	
	    	  	// No row means the slot is missing for this company, store and scale, so it is
	    	  	// inserted.
	    	  	if(!rs.next()){
	          		PreparedStatement stmt = this.con.prepareStatement("insert into tvage_plu("+
					                " poduzece "+
					                ", siftrg "+
					                ", sifvaga "+
					                ", plu "+
					                ", sifart "+
					                ", opis "+
					                ")"+
					                " values (" +
					                "?,?,?,?,?,?)");
					
					// These keys are parsed without trim, unlike the select above, so surrounding
					// blanks in the arguments fail here.
					stmt.setInt(1,Integer.parseInt(w_poduzece));
					stmt.setInt(2,Integer.parseInt(w_trgovina));
					stmt.setInt(3,Integer.parseInt(w_vaga));
					stmt.setInt(4,i);
					stmt.setInt(5,0);
					stmt.setString(6,  " " );
					
					stmt.executeUpdate();
					stmt.close();
	    	  		
	    	  	}
	    	    
	    	    
	    	    rs.close();
	    	    stmt_read.close();
	    	    
	        }
	        catch (Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return false;
	        }
	  }
	  
	  return true;
  }
  
  /**
   * Puni opis na vagi iz naziva artikla (12 znakova)
   * @return boolean
   */
  public boolean napuni_opis(){
	  
	  // Fills the description from the article's nazart1, cut or padded to exactly twelve
	  // characters. If no article matches, the field is left as it was, and false is returned only
	  // on a failure.
	  try {
	      	  
  	      String sql =  "select    t1.nazart1     from tartikli t1  where t1.poduzece    = ? and   " +
                        "t1.sifart      = ?";
                          
  	  	  PreparedStatement stmt_read = con.prepareStatement(sql);
  	  	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  	  	  stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
  	  	  ResultSet rs = stmt_read.executeQuery();
  	  	
  	  	
  	  	  if(rs.next()){
  	  		
  	  		// Twelve spaces are appended so subSequence(0, 12) never runs past the end. A
  	  		// seven-letter name gets five trailing blanks, and a twenty-letter name keeps its
  	  		// first twelve.
  	  		String x=Fun.myGetString(rs,"nazart1") + "            ";
  	  		w_opis.setValue(x.subSequence(0,12));
  	  				
  	        	  		
  	  	  }
  	    	    
  	    	    
  	  	  rs.close();
  	  	  stmt_read.close();
  	    	    
	  }
	  catch (Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	  }
	  
	  
	  return true;
  }
  
 /**
  * Sets wbrojac from the stavaka column of this scale's tvage row. With no row, the 900 default
  * stays and true is still returned.
  */
 public boolean citaj_wbrojac(){
	 
     try {
     /**
      * Procitaj broj stavaka zadane vage iz tvage
      */
    	  
     String sql = " select    t1.stavaka     from tvage t1  where t1.poduzece    = ? and   " +
                     "t1.siftrg      = ? and   " +
                     "t1.sifvaga     = ?";
                       
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
     stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
     stmt_read.setInt(3, Integer.parseInt(w_vaga.trim()));
     ResultSet rs = stmt_read.executeQuery();
  	
  	
     if(rs.next()){
  	  		
	  wbrojac =  Fun.myGetInt(rs, "stavaka");
	  Fun.MyDebug("STAVAKA=" + wbrojac);
	  	        	  		
     }
  	    	    
  	    	    
     rs.close();
     stmt_read.close();
  	    	    
     }
     catch (Exception sqle){
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
     }
  	  
  	  
     return true;
     
  }
  


  /**
   * Repeats the constructor's settings load and connection on this object, then builds and shows a
   * new frame from the same arguments. The new frame opens its own connection and needs all eight
   * arguments.
   */
  public void main_1(String[] args) {

    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      /**
       * Property za ucitavanje parametara
       */

      /**
       * helpDirectory databseDirectory acrobatpath dbDriver dbUrl dbUser dbPassword
       */
      try {

        IniXml.IniXml();
      } catch (Exception ep) {

        ep.printStackTrace();

      }

      helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");

      databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");

      acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver    = IniXml.opcije.get("dbDriver", "N/A");

      dbUrl    = IniXml.opcije.get("dbUrl", "N/A");

      dbUser    = IniXml.opcije.get("dbUser", "N/A");

      dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

      /**
       * Spajanje na bazu
       */

      try {
        /**
         * Select the JDBC driver and DB connector
         */
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      /**
       * Napravi glavu formu TF
       */

      tf = new Mp43p02_10(args);

      // The new frame has already read the slot count, inserted the missing slots and loaded its
      // grid before it becomes visible.
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

  /**
   * The frame built here is not made visible. main_1 on it creates and shows a second frame, so
   * the slot checks and grid load run once for each frame.
   */
  public static void main(String args[]) {

    try {
      Mp43p02_10 m = new Mp43p02_10(args);
      m.main_1(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

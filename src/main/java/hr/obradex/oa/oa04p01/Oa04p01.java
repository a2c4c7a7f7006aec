/*
 * Shows the rows of table o_tsifprom for one company in a read-only three-column Swing table and
 * hands a chosen code to Oa04p01_1.main for adding or editing. The constructor copies seven
 * context values from its arguments into the w_ fields, reads connection settings through IniXml
 * and opens a single JDBC connection. getFileStats then runs the query on that connection, and the
 * window closes the connection when it is closed. Each button and the double-click handler copy
 * the same context fields into a parameter array. pomrefresh reruns the query and rebuilds the
 * columns, so it depends on the connection and w_poduzece set by the constructor.
 */
package hr.obradex.oa.oa04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Oa04p01 extends MyJFrame
{
  String w_prghelp = "Oa04p01";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  public static String w_limit =  " limit 200";
  /**
   * Single connection opened in the constructor, used by every getFileStats call and closed by the
   * window listener.
   */
  Connection con;
  int wbrojac = 0;
  protected JLabel poruka;
  String sql_where = "";
  String sql_filter = "";
  /**
   * The w_ context values come from args[0] to args[6] and are copied unchanged into positions 0
   * to 6 of every parameter array built below; w_poduzece is also the company bound into the
   * query.
   */
  String w_poduzece =  "0";
  String w_nivo =  "0";
  String w_skladiste =  "0";
  String w_trgovina =  "0";
  String w_godina =  "0";
  String w_status = "0";
  String w_operater = "";
  String w_tipizda =  "0";
  String w_prvi = "";
  String w_zadnji = "";
  Oa04p01 f1;
  JTable jt ;
  Vector vnames;
  /**
   * Model reused by pomrefresh; the table built in the constructor uses its own model until the
   * first refresh replaces it.
   */
  DefaultTableModel _model  = new DefaultTableModel() ;

  public Oa04p01 (String[] args)
  {
    super.setTitle ("Odr\u017Eavanje \u0161ifri prometa");
    f1 = this;
    // args must hold at least seven elements, otherwise these assignments throw before the frame
    // is built.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    setSize(800,700);
    Fun.center(this);
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each setting falls back to the text "N/A" when the key is missing, so an absent dbDriver
    // makes Class.forName fail and leaves con null.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try
    {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class by name so that DriverManager can find it for the
      // URL below; any failure is only printed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener ( new WindowAdapter ()
    {
      public void windowClosing (WindowEvent e)
      {
        try
        {
          // If the connection never opened, con is null and the resulting exception is swallowed
          // here, so closing still proceeds.
          con.close();
        }
        catch (Exception e1)
        {
        }
      }
    } );
    // The query runs before the table exists; a null result from a failed query is passed straight
    // to the JTable constructor.
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Krat.naz."));
    jt = new JTable(stats, vnames);
    // This second table, whose cells all refuse editing, is the one used from here on, so edits
    // happen only through Oa04p01_1 and never in place.
    jt = new JTable(stats, vnames)
    {
    public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
    }
    ;
    jt.addMouseListener (new MouseAdapter(){
        public void mouseClicked(MouseEvent e)
        {// on double-click, open the selected row for editing
          if(e.getClickCount()>1)
          {
            // getSelectedRow returns -1 when nothing is selected, which selects the branch that
            // shows the prompt instead of opening the editor.
            int yk = jt.getSelectedRow () ;
            String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Ins001";
            try {
              if (yk > -1)
              {
                // The operator replaces the placeholder in position 6, and position 7 carries the
                // code from column 0 of the selected row; positions 8 to 10 stay empty.
                par[6] = w_operater;
                par[7] = jt.getValueAt(yk,0).toString();
                // Passes this frame along with the parameters; the message line is then cleared.
                Oa04p01_1.main(par, f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
              }
              else
                {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
              }
            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
        }
      }
    );
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(585);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    DefaultTableCellRenderer renderer_right =
      new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    DefaultTableCellRenderer renderer_center =
      new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    DefaultTableCellRenderer renderer_left =
      new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    // 1st column is numeric so use right alignment
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer( renderer_right );
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer( renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer( renderer_left );
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    final JButton JB_dodaj = new JButton(Fun.Convert("Dodavanje"));
    JB_dodaj.setMnemonic('D');
    final JButton JB_mjenjanje = new JButton(Fun.Convert("Mjenjanje"));
    JB_mjenjanje.setMnemonic('M');
    JB_trazi.addActionListener
      ( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          // Builds the usual context array, but the handler's only visible effect is clearing the
          // message line.
          String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Oa03p01_6";
          try {
            par[6] = w_operater;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
        catch (Exception ep) {
          ep.printStackTrace();
          }
        }
      }
    )
    ;
    JB_stampa.addActionListener
      ( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          int yk = jt.getSelectedRow () ;
          // With no row selected a prompt is shown; otherwise the message depends on whether
          // column 5 of the selected row trims to "0". Any exception raised while reading the row
          // is printed by the catch below.
          String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Oa03p01_3";
          try {
            if (yk > -1)
            {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk,1).toString();
              if (jt.getValueAt(yk ,5).toString().trim().compareTo("0") == 0)
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
              }
              else
                {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
              }
            }
            else
              {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    );
    JB_help.addActionListener
      ( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          // The help file path is the help directory, a slash, the program name and ".pdf", for
          // example helpDirectory + "/Oa04p01.pdf", and Fun.run receives it as a one-element
          // array.
          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
          try {
            Fun.run(ppp);
          }
          catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
    );
    JB_dodaj.addActionListener
      ( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          int yk = jt.getSelectedRow () ;
          String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Oa03p01_3";
          try {
            par[6] = w_operater;
            // "0" is the default code: with no row selected Oa04p01_1 still opens and gets "0";
            // with a selection it gets the trimmed code from column 0.
            par[7] = "0";
            if (yk > -1)
            {
              par[7] = jt.getValueAt(yk,0).toString().trim();
            }
            // Unlike the change button, adding does not require a selection, so this call happens
            // in both cases.
            Oa04p01_1.main(par, f1);
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    );
    JB_mjenjanje.addActionListener
      ( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          int yk = jt.getSelectedRow () ;
          String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Oa03p01_2";
          try {
            par[6] = w_operater;
            // The "0" default is never passed on, because the call happens only inside the
            // selected-row branch.
            par[7] = "0";
            if (yk > -1)
            {
              par[7] = jt.getValueAt(yk,0).toString().trim();
              Oa04p01_1.main(par, f1);
            }
            else
              {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
            }
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    );
    // The label is created after the listeners above, which is safe because they read the poruka
    // field only when an event fires, after construction has finished.
    poruka  = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // Fixed height of 20 pixels keeps the message strip a single line between the table and the
    // buttons.
    por.setPreferredSize(new Dimension(590,20));
    JPanel textControlsPane = new JPanel();
    // Edge constraints for XmFormLayout: the scroll pane fills the form with a 1-pixel margin and
    // stops 120 pixels above the bottom, the message panel sits centred 50 pixels above the
    // bottom, and the buttons form a row 8 pixels above the bottom, starting 200 pixels from the
    // left with 20-pixel gaps; help copies the top and bottom of the search button.
    String[] constraints = { "jsp.top=form.top+1" ,
      "jsp.left=form.left+1" ,
      "jsp.right=form.right-1" ,
      "jsp.bottom=form.bottom-120" ,
      "por.bottom=form.bottom-50" ,
      "por.hcenter=form.hcenter",
      "JB_dodaj.bottom=form.bottom-8" ,
      "JB_dodaj.left=form.left+200" ,
      "JB_mjenjanje.bottom=form.bottom-8" ,
      "JB_mjenjanje.left=JB_dodaj.right+20" ,
      "JB_trazi.bottom=form.bottom-8" ,
      "JB_trazi.left=JB_mjenjanje.right+20" ,
      "JB_help.bottom=JB_trazi.bottom" ,
      "JB_help.top=JB_trazi.top" ,
      "JB_help.left=JB_trazi.right+20" };
    XmFormLayout mfm = new XmFormLayout( constraints ) ;
    mfm.setDebug( false ) ; // Swich on/off layout debug msgs.
    textControlsPane.setLayout(mfm);
    // The names given to add are the same names used in the constraints; a component added under a
    // name that no constraint mentions gets no position from them.
    textControlsPane.add("jsp", jsp);
    // Adding jsp here moves it out of the earlier content pane, because a Swing component belongs
    // to only one parent.
    textControlsPane.add("por", por);
    textControlsPane.add("JB_trazi", JB_trazi);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_dodaj", JB_dodaj);
    textControlsPane.add("JB_mjenjanje", JB_mjenjanje);
    // finally, make textControlsPane the content pane for this frame
    setContentPane(textControlsPane);
  }
  public Vector getFileStats()
  {
    try
    {
      // Selects the company's codes, optional extra text from sql_filter and ordering by sifprom;
      // the company is bound as parameter 1 instead of being placed into the SQL text.
      String sql = " select "
        +  "                t1.poduzece "
        +  ",       t1.sifprom  "
        +  ",       t1.nazprom  "
        +  ",       t1.nazprom2    from o_tsifprom t1"
        +  "   where t1.poduzece = ? "
        +    sql_filter
        + " order by t1.sifprom  "
        ;
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;
      while (rs.next())
      {
        // Each row vector holds sifprom, nazprom and nazprom2 in the order of the three header
        // names in vnames; poduzece is selected but not stored.
        red = new Vector();
        red.add(rs.getString("sifprom"));
        red.add(rs.getString("nazprom"));
        red.add(rs.getString("nazprom2"));

        results.add(red);
      }
      // It is good form to release resources.
      rs.close();
      stmt_read.close();
      return (results);
    }

 catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Callers receive null instead of an empty vector when the query or the connection fails.
      return(null);
    }
  }

  public void pomrefresh()
  {
    String[] par = { "" , "" , "" , "" , "" , "" , "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom  = getFileStats();
    // Replaces all rows at once; when the query fails, pom is null and the model is left with no
    // rows.
    _model.setDataVector(pom,vnames);
    // Setting a model makes the table rebuild its columns from that model, which drops the header
    // renderers, widths and cell renderers, so each of them is applied again below.
    jt.setModel(_model);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    // The widths add up to 785 pixels, which fits inside the 800-pixel frame; because auto-resize
    // is off, the columns keep these sizes.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(585);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    DefaultTableCellRenderer renderer_right =
      new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    DefaultTableCellRenderer renderer_center =
      new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    DefaultTableCellRenderer renderer_left =
      new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    // 1st column is numeric so use right alignment
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer( renderer_right );
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer( renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer( renderer_left );
  }
  /**
   * Cell renderer that right-aligns numbers and formats them with a DecimalFormat; for example,
   * the pattern "#,##0.00" shows 1234.5 as "1,234.50".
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

    /**
     * A null cell shows as empty text, and any other value must be a Double, otherwise the cast
     * throws.
     */
    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(
        ((Double)value).doubleValue()));
    }
  }
  public static void main(String[] args)
  {
    try {
      // Program arguments are passed on unchanged, so they must supply the seven context values
      // the constructor reads.
      Oa04p01 tf = new Oa04p01(args);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

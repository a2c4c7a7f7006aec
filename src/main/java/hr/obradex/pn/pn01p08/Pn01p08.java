/*
 * Shows a window listing odometer records from p_tstanje, joined with worker names from tradniko
 * and vehicle registrations from tvozilo, in a seven-column table. The constructor reads settings
 * through IniXml, opens one JDBC connection held in con, and loads the first rows through
 * getFileStats. pomrefresh later reloads through the same method. Each button but refresh and help
 * first passes its sub-program code in par[6] to Autorizacija. Only when that check passes does it
 * launch the matching Pn01p08_n program, with the company, level, warehouse, store, year and
 * status values taken from the launch arguments. The sql_where text both narrows the query and is
 * handed to the print program, so the table and the printout share one filter.
 */
package hr.obradex.pn.pn01p08;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * Window holding the record table, a message label and a row of seven buttons; the fields below
 * are shared by the constructor, the listeners and pomrefresh.
 */
public class  Pn01p08 extends MyJFrame
{
  /**
   * Base name of the help document; the help button opens helpDirectory/Pn01p08.pdf.
   */
  public String w_prghelp="Pn01p08";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  /**
   * Pattern used to turn the datum column into text, so column 4 of the table holds strings, not
   * dates.
   */
  public  String stdateFormat = "dd.MM.yyyy";
  /**
   * Opened once in the constructor, used by every getFileStats call and closed when the window
   * closes.
   */
  public  Connection con;
  public int wbrojac = 0;
  JLabel poruka;
  /**
   * Appended directly after the company condition in the WHERE clause, so any text placed here
   * must begin with its own connector such as " and ..."; empty text lists every row of the
   * company.
   */
  public String sql_where = "";
  /**
   * The p_ values are copied from the launch arguments in positions 0 to 6 and passed on to every
   * sub-program in the same order.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  /**
   * Reference to this window that the anonymous listeners pass to sub-programs and to Fun.Greska.
   */
  Pn01p08 f1;
  JTable jt;
  Vector vnames ;
  /**
   * Used only by pomrefresh; the first table is built straight from vectors, so the first refresh
   * swaps in this model.
   */
  DefaultTableModel _model=new DefaultTableModel();

/**
 * Needs at least seven arguments, in the order company, level, warehouse, store, year, status,
 * operator; fewer makes the array reads below throw.
 */
public Pn01p08(String[] args){
       super.setTitle("Stanje kilometra\u017ee");
       this.setSize(800,530);
       Fun.center(this);
       f1= this;
       p_poduzece=args[0];
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];

    try
     {
      IniXml.IniXml();
     } catch(Exception ep) { ep.printStackTrace();  }

     // The second argument of each get is the fallback text N/A used when a setting is absent.
     helpDirectory     = IniXml.opcije.get("helpDirectory",  "N/A" );
     databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A" );
     pdfDirectory      = IniXml.opcije.get("pdfDirectory",  "N/A" );
     acrobatpath       = IniXml.opcije.get("acrobatpath",  "N/A" );
     dbDriver          = IniXml.opcije.get("dbDriver",  "N/A" );
     dbUrl             = IniXml.opcije.get("dbUrl",  "N/A" );
     dbUser            = IniXml.opcije.get("dbUser",  "N/A" );
     dbPassword        = IniXml.opcije.get("dbPassword",  "N/A" );



     try {
          // Load the Database Driver
          String databaseDriverName = dbDriver;
          // The driver class named in the settings is loaded before connecting; if loading or
          // connecting fails the error is printed and con stays unset.
          Class.forName(databaseDriverName).newInstance();
          // Connect to the database
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
    // Closing the window closes the shared connection; any exception from the close is ignored.
    addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
     try {
          con.close();
         } catch (Exception ex) {
         }
    }});


    // Rows are read before the headers exist; getFileStats only uses args[0], the company number.
    Vector stats = getFileStats(args);
    vnames = new Vector();
    vnames.add("Radnik");
    vnames.add("Ime i prezime");
    vnames.add("Vozilo");
    vnames.add("Registracija");
    vnames.add("Datum");
    vnames.add("Stanje km");
    vnames.add("ST");

    // The header order must match the order in which getFileStats adds values to each row vector.
    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths below stay as set and the scroll pane scrolls
    // sideways instead of squeezing columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,"Center");
    getContentPane().setBounds(75,90,800,800);
    Font pomfont=new Font("Dialog",Font.BOLD,12);
    jt.getTableHeader().setFont(pomfont) ;
    // These widths and renderers are repeated in pomrefresh because setModel rebuilds the table
    // columns and drops them.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(240);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(120);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(20);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    // Numeric and date columns are right-aligned, and the name and registration columns are
    // left-aligned.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

  JButton JB_dodavanje =  new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  JButton JB_ispravak  =  new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_I);
  JButton JB_brisi  =  new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B);
  JButton JB_stampa    =  new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);
  JButton JB_trazi     =  new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(KeyEvent.VK_T);
  JButton JB_refres    =  new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic(KeyEvent.VK_O);
  JButton JB_help      =  new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);
  JB_dodavanje.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {

            // par[6] first carries the program code checked by Autorizacija, then is replaced by
            // the operator before the add program starts.
            String par[]={"","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pn01p08_1";
            // When authorization fails, nothing is launched and Fun.Greska reports it against this
            // window.
            if (Autorizacija.Autorizacija(par)){
              try {
                   par[6]=p_operater;
                   Pn01p08_1.main(par,f1);
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
               } catch (Exception ep) {
                      ep.printStackTrace();
                   }
               }  else {
                    Fun.Greska(f1);
               }
   }});
  JB_ispravak.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {

            // Ten slots: par[7] to par[9] carry the key of the chosen record, namely the worker
            // code from column 0, the vehicle code from column 2 and the date text from column 4.
            String par[]={"","","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pn01p08_2";
            // Read before the authorization check; -1 means no row is selected, which leads to the
            // prompt message instead of the edit program.
            int yk=jt.getSelectedRow();
            if (Autorizacija.Autorizacija(par)){
              try {
                  par[6]=p_operater;
                  if (yk>-1){
                  par[7]=(jt.getValueAt(yk,0)).toString().trim();
                  par[8]=(jt.getValueAt(yk,2)).toString().trim();
                  par[9]=(jt.getValueAt(yk,4)).toString().trim();
                  // The selection is cleared before the edit program opens, so a later button
                  // press needs a fresh choice.
                  jt.clearSelection();
                  Pn01p08_2.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                  }
                  else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                  }
               } catch (Exception ep) {
                      ep.printStackTrace();
                   }
               }  else {
                    Fun.Greska(f1);
               }
   }});
  JB_brisi.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
            int yk=jt.getSelectedRow();
            // Twelve slots, of which only 0 to 9 are filled; the program code in par[6] becomes
            // the operator only when a row is selected.
            String par[]={"","","","","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pn01p08_3";
            if (Autorizacija.Autorizacija(par)){
              try {
                   if (yk>-1){
                       par[6]=p_operater;
                       par[7]=(jt.getValueAt(yk,0)).toString().trim();
                       par[8]=(jt.getValueAt(yk,2)).toString().trim();
                       par[9]=(jt.getValueAt(yk,4)).toString().trim();
                       // The delete program gets the same three-part key as edit: worker code,
                       // vehicle code and date text.
                       Pn01p08_3.main(par,f1);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
                   }
                   else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                   }
               } catch (Exception ep) {
                      ep.printStackTrace();
                   }
               }  else {
                    Fun.Greska(f1);
               }
   }});
  JB_stampa.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {

            String par[]={"","","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pn01p08_5";
            if (Autorizacija.Autorizacija(par)){
              try {
                  par[6]=p_operater;
                  // Passing the current filter lets the print program cover the same records the
                  // table shows.
                  par[7]=sql_where;
                  Pn01p08_5 myprg = new Pn01p08_5(); // Create an instance
                  myprg.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               } catch (Exception ep) {
                      ep.printStackTrace();
                   }
               }  else {
                    Fun.Greska(f1);
               }
   }});
  JB_trazi.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {

            // Unlike the other launches, par[6] still holds the program code, not the operator,
            // when the search program starts.
            String par[]={"","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Pn01p08_4";
            if (Autorizacija.Autorizacija(par)){
              try {
                   Pn01p08_4.main(par,f1);
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
               } catch (Exception ep) {
                      ep.printStackTrace();
                   }
               }  else {
                    Fun.Greska(f1);
               }
   }});
  JB_refres.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
              pomrefresh();
   }});
  JB_help.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
        String ppp[];
          // Fun.run receives the help PDF path as its only argument.
          ppp=new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
              try {
                   Fun.run(ppp);
              } catch (Exception e) {
                   e.printStackTrace();
              }


  }});
  // A single space keeps the label's height while no message is shown.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel p1 = new JPanel();
  p1.add(poruka,"Center");


  JPanel p = new JPanel();
  p.add(JB_dodavanje,"Center");
  p.add(JB_ispravak,"Center");
  p.add(JB_brisi,"Center");
  p.add(JB_stampa,"Center");
  p.add(JB_trazi,"Center");
  p.add(JB_refres,"Center");
  p.add(JB_help,"Center");

  // The scroll pane was added earlier, and adding it again moves it to the North region, with
  // messages in the Center and buttons in the South.
  Container contentPane = getContentPane();
  contentPane.add(jsp,"North");

  contentPane.add(p1,"Center");
  contentPane.add(p,"South");
}
/**
 * Builds one query from the company number in args[0], placed unquoted, plus sql_where, and
 * returns a vector of seven-value row vectors; any exception is printed and null is returned.
 */
public Vector getFileStats(String[] args){
  try {
  String sql =
    "select"+
    "   t1.sifrad, "+
    "  t2.ime,    "+
    "  t2.prezime,"+
    "  t1.sifvoz ,"+
    "  t3.reg,    "+
    "  t1.datum ,"+
    "   t1.stanjekm,"+
    "  t1.statusz  "+
    " from p_tstanje t1     "+
    "left join tradniko t2 on  "+
    "       t2.poduzece=t1.poduzece and "+
    "        t2.sifrad  =t1.sifrad   "+
    "       left join tvozilo  t3 on  "+
    "       t3.poduzece=t1.poduzece and"+
    "         t3.sifvoz  =t1.sifvoz  "+
    "      where t1.poduzece = "+args[0].trim()+sql_where+
    " order by "+
    "  t1.sifrad, " +
    "  t1.sifvoz, " +
    "  t1.datum desc";

    // The statement and result set are closed only after every row has been read.
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(sql);
    Vector results = new Vector();
    Vector red = null ;
    // Rows arrive sorted by worker, then vehicle, then newest date first, so for worker 5 and
    // vehicle 2 the latest reading is listed first.
    while( rs.next() )
     {
     red = new Vector();
     // rs.getInt yields 0 for a SQL NULL, so a record with no code or reading shows 0.
     red.add(new Integer(rs.getInt("sifrad")));
     red.add((Fun.myGetString(rs,"ime") +
              " "+Fun.myGetString(rs,"prezime")).trim());
     red.add (new  Integer(rs.getInt("sifvoz")));
     red.add(Fun.myGetString( rs,"reg").trim());
     red.add(Fun.FormatDate(Fun.myGetDate(rs,"datum"),stdateFormat));
     red.add(new Integer(rs.getInt("stanjekm")));
     // The ST column holds the statusz value as a number.
     red.add(new Integer(rs.getInt("statusz")));
     results.add( red );
    }
     rs.close();
     stmt_read.close();


  return results;
  } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
  }
}
/**
 * Rereads the records for the current company and sql_where and puts them into _model; par[6]
 * holds the operator, but only par[0] is read by getFileStats.
 */
public void pomrefresh(){
  String par[]={"","","","","","",""};
  par[0]=p_poduzece;
  par[1]=p_nivo;
  par[2]=p_skladiste;
  par[3]=p_trgovina;
  par[4]=p_godina;
  par[5]=p_status;
  par[6]=p_operater;
  Vector pom=getFileStats(par);
  _model.setDataVector(pom,vnames);
  // Setting the model rebuilds the columns, so the widths and alignments that follow must be
  // applied again.
  jt.setModel(_model);
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(240);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(120);
  jt.getColumnModel().getColumn(4).setPreferredWidth(100);
  jt.getColumnModel().getColumn(5).setPreferredWidth(100);
  jt.getColumnModel().getColumn(6).setPreferredWidth(20);
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_left);
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_left);
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_right);
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(renderer_right);
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  namecol6.setCellRenderer(renderer_right);
}
/**
 * Passes the launch arguments straight to the constructor and shows the window; errors during
 * construction are printed along with a short message.
 */
public static void main(String[] args) {
  try {
  Pn01p08 tf = new Pn01p08(args);
  tf.setVisible(true);
  } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
}

}

/*
 * Shows a window listing, for one company, each fixed asset's accumulated depreciation, the year
 * of the last depreciation and the month it runs to, read over JDBC from the rows of tstavka_os
 * with brobrad = 0 joined to tosa. The constructor takes seven arguments, loads settings through
 * IniXml, opens the connection held in con, builds the table from getFileStats and wires the
 * buttons. Editing and adding open the Os04p02_2 and Os04p02_1 forms with this frame passed in,
 * and pomrefresh reloads the rows through the same query into _model. The window listener closes
 * con when the window closes.
 */
package hr.obradex.os.os04p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Os04p02 extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory/Os04p02.pdf.
   */
  public String w_prghelp="Os04p02";
  public String helpDirectory               = "";
  public String databaseDirectory           = "";
  public String sNameOfPdf                  = "";

  public String acrobatpath             = "";
  public String pdfDirectory                = "";

  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";

  /**
   * Opened once in the constructor and shared by every getFileStats call; it stays null if the
   * driver load or connect fails.
   */
  public Connection con;
  int wbrojac;
  JLabel poruka;
  /**
   * Passed as par[7] by the print button; the shown code never changes it from the empty string.
   */
  String sql_where="";
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  public int w_konto8=0;

  /**
   * Holds this frame so the anonymous listeners, where this means the listener, can pass the frame
   * to the sub-forms and to the error dialog.
   */
  Os04p02 f1;
  JTable                  jt;
  Vector                 vnames;

  /**
   * Reused by pomrefresh; the constructor builds jt straight from vectors and does not use this
   * model.
   */
  DefaultTableModel  _model = new DefaultTableModel();

  /**
   * args must hold at least seven entries, in order company, level, warehouse, store, year, status
   * and operator, or the copy below throws before the window is built.
   */
  public Os04p02(String []args)
  {
    wbrojac  = 0;
    super.setTitle("Amortizacija po osnovnom sredstvu");
    setSize(795,530);
    Fun.center(this);
    f1 = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // A failure here is only printed, so the lookups below then fall back to "N/A".
      IniXml.IniXml();
    }
    catch ( Exception ep ) {
      ep.printStackTrace();
    }

    helpDirectory =IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
    // Any failure is printed and swallowed, leaving con null; the window is still built.
    try 
    {
      String databaseDriverName =  dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
    } 
    catch(Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener( new WindowAdapter(){
      public void windowClosing( WindowEvent e )
      {
    	  // Exceptions, including a null con after a failed connect, are ignored so closing always
    	  // proceeds.
    	  try
    	  {
      		con.close();
    	  } 
    	  catch (Exception ex)
    	  {
    	  }
      }});

    Vector stats = getFileStats();
    // The grouping interval comes from the last group, so with the default locale's symbols
    // 1234567.5 prints as 1,234,567.50 and 0 as 0.00.
    DecimalFormat kune = new DecimalFormat("####,###,##0.00");


//  definicija tabele
    vnames = new Vector();
    // The header texts with a line break are drawn on two lines by the renderer set below; the
    // trailing numbers are column indexes that the width and renderer settings rely on.
    vnames.add(Fun.Convert("Šifra"));//0
    vnames.add(Fun.Convert("Naziv osnovnog sredstva"));//1
    vnames.add(Fun.Convert("Iznos amort. \ndo sada"));//2
    vnames.add(Fun.Convert("God.zadnje \namortizacije"));//3
    vnames.add(Fun.Convert("Mj. do kada \nje amortizirano"));//4

    // Rows come in the order and types getFileStats adds them: Integer, String, Double, String,
    // String.
    jt = new JTable(stats,vnames);
    // Auto-resize is off, so the preferred widths set below are kept and a horizontal scroll bar
    // appears when they exceed the window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp,BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while( columns.hasMoreElements() )
    {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);//0
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);//1
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);//2
    jt.getColumnModel().getColumn(3).setPreferredWidth(145);//3
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);//4


    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    // The code column holds Integer values and is right aligned like the two period columns; the
    // name column keeps the default renderer.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn kolicina = jt.getColumnModel().getColumn(2);
    // Column 2 holds Double values, which is what DecimalRenderer casts to.
    kolicina.setCellRenderer(new DecimalRenderer(kune));

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);


    JButton JB_dodavanje = new JButton("Dodavanje");JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("Štampa"));JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Traži"));JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvježi"));JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomoć"));JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
      // For each button par[0..5] carry the session context and par[6] first names the program
      // being checked by Autorizacija; after approval par[6] is replaced by the operator before
      // the sub-form gets the array.
      String par[]={"","","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Os04p02_1";
      if(Autorizacija.Autorizacija(par)){
        try{
          par[6]=p_operater;
          Os04p02_1.main(par,f1);
          // poruka is created further down, but listeners only run after the constructor has
          // finished, so it is set by then.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep){
          ep.printStackTrace();
        }
      }else{
        Greska();
      }
    }});
    JB_ispravak.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
      String par[]={"","","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Os04p02_2";
      // Read before the check; -1 means no row is selected and leads to the prompt below instead
      // of opening the form.
      int yk = jt.getSelectedRow();
      if(Autorizacija.Autorizacija(par)){
        try{
          par[6]=p_operater;
          if(yk>-1){
        // The selected row's asset code, trimmed, becomes par[7] so Os04p02_2 knows which asset to
        // edit.
        par[7]=jt.getValueAt(yk,0).toString().trim();
          // Clearing the selection means the next edit needs a fresh choice of row.
          jt.clearSelection();
          Os04p02_2.main(par,f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
          else{
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
          }
        }
        catch(Exception ep){
          ep.printStackTrace();
        }
      }else{
        Greska();
      }
    }});

    JB_brisi.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
      int yk = jt.getSelectedRow();
      String par[]={"","","","","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Os04p02_3";
      if(Autorizacija.Autorizacija(par)){
        try{
          if(yk>-1){
            par[6]=p_operater;
            par[7]=jt.getValueAt(yk,0).toString().trim();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }else{
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
          }
        }
        catch(Exception ep){
          ep.printStackTrace();
        }
      }else{
        Greska();
      }
    }});


    JB_stampa.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
      String par[]={"","","","","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Os04p02_5";
      if(Autorizacija.Autorizacija(par)){
        try{
          par[6]=p_operater;
          par[7]=sql_where;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep){
          ep.printStackTrace();
        }
      }else{
        Greska();
      }
    }});
    JB_trazi.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
      String par[]={"","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Os04p02_4";
      if(Autorizacija.Autorizacija(par)){
        try{
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep){
          ep.printStackTrace();
        }
      }else{
        Greska();
      }
    }});
    JB_refres.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
    	pomrefresh();
    }});
    JB_help.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event){
        // If helpDirectory was absent in the settings the path becomes N/A/Os04p02.pdf.
        String ppp[] = { helpDirectory +"/"+ w_prghelp +".pdf"};
        try
        {
        	Fun.run(ppp);
        }
        catch(Exception e)
        {
             e.printStackTrace();
        }
      }});


//Labela koja pokazuje poruke
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1=new JPanel();
    // JPanel uses FlowLayout by default, so the BorderLayout constraints here and for the buttons
    // are ignored and the buttons line up in one row.
    p1.add(poruka,BorderLayout.CENTER);

    JPanel p=new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, which frees CENTER for the message panel;
    // the final layout is table on top, message in the middle, buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
  }

  /**
   * Returns one inner Vector per asset, ordered by asset code, or null when anything fails,
   * including a non-numeric company argument or a missing connection.
   */
  public Vector getFileStats() {
  try {
      // stavke s brobrad = 0 nose stanje amortizacije po osnovnom sredstvu
      String sql = 
									  "select t1.sifosa ," +
									  "        t2.nazosa  ," +
									  "       t1.iznosam ," +
									  "       t1.ggamo   ," +
									  "       t1.mmamo      " +
            "from tstavka_os t1, tosa t2 "+
            "   where         t1.poduzece = ?" + 
            "   and  t2.poduzece = ?" + 
            "   and  t1.sifosa   = t2.sifosa " +
            "   and  t1.brobrad  = 0 " +
            "  order by 1";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The company code is bound to both tables, so only assets whose row and master entry belong
      // to that company are matched.
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;
	  while (rs.next()) {
        red = new Vector();
        red.add(new Integer(rs.getInt("sifosa")));
        red.add(rs.getString("nazosa"));
        // getDouble turns an SQL NULL into 0.0, so the amount column always has a number.
        red.add(new Double(rs.getDouble("iznosam")));
        red.add(rs.getString("ggamo"));
        red.add(rs.getString("mmamo")); 
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
  
  /**
   * Right-aligns and formats Double cells with a DecimalFormat; a null cell shows as empty text.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer (String pattern){
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer (DecimalFormat formatter){
      this.formatter = formatter;
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value){
      // Any non-null value that is not a Double throws a ClassCastException here, so the renderer
      // is only set on the amount column.
      String d = ((value == null) ? "" : formatter.format(((Double)value).doubleValue())) ;
      setText(d);
    }
  }

  /**
   * Reloads the rows into _model and puts it on jt; the par array built here is not used
   * afterwards.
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
    //Napravimo pozive metoda koji nam osvjezavaju tabelu
    Vector pom=getFileStats();
    //Model tabele treba napuniti novim podocima
    _model.setDataVector(pom, vnames);

    // Setting a new model makes JTable recreate its columns by default, dropping header renderers,
    // widths and cell renderers, which is why all of them are applied again below exactly as in
    // the constructor.
    jt.setModel(_model);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();
    while( columns.hasMoreElements() )
    {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);//0
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);//1
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);//2
    jt.getColumnModel().getColumn(3).setPreferredWidth(145);//3
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);//4

    DecimalFormat kune = new DecimalFormat("####,###,##0.00");
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn kolicina = jt.getColumnModel().getColumn(2);
    kolicina.setCellRenderer(new DecimalRenderer(kune));

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
  }

 /**
  * Shows the not-authorized dialog centered on this frame; every button that fails Autorizacija
  * calls it.
  */
 private void Greska(){
   Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani da\npristupite programu."));

 }

  /**
   * Builds and shows the frame; any exception from the constructor, such as too few arguments, is
   * printed and no window appears.
   */
  public static void main(String args[])
  {
    try
    {
      Os04p02 tf = new Os04p02(args);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}

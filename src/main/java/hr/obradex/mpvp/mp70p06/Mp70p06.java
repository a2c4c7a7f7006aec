/*
 * Builds a Swing frame that collects filter values and shows a two-column checklist read from
 * table tchk for program 'Mp70p06'. The filter values include a date range that starts on 1
 * January of the year passed in, and a shop range. The constructor takes seven positional
 * arguments into the w_ fields, loads options through IniXml and opens the JDBC connection con.
 * Only after that does it build MyTableModel, because the model queries the database as it is
 * constructed. The print button copies the w_ values and the field texts into a string array for
 * Mp70p06_1.main. The refresh button reloads the checklist from tchk, and ins_data with mje_slog
 * writes the check-box states back, one update per row.
 */
package hr.obradex.mpvp.mp70p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Mp70p06 extends MyJFrame
{
  public String w_prghelp = "Mp70p06";
  public String helpDirectory = ""; public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = ""; public String dbUrl = "";
  public String dbUser = ""; public String dbPassword = "";
  public String dateFormat = "dd/MM/yyyy";
  public Connection con;
  /**
   * Row count used by getTrgovine; it keeps 999 when the count query fails before ever succeeding,
   * and the array is then sized from it.
   */
  public int wbrojac = 999;
  protected JLabel poruka;
  /**
   * Held as a single space so it can be appended to SQL text without changing it.
   */
  public String sql_where = " ";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public int    w_z  = 0;

  public JFrame tf;
  Mp70p06 f1;
  public JFormattedTextField w_trazi;
  public JLabel l_trazi;
  public JFormattedTextField w_trgod, w_trgdo;
  public JFormattedTextField w_sifartod, w_sifartdo;
  public JFormattedTextField w_robod, w_robdo;
  public JFormattedTextField w_datumod, w_datumdo;
  public JFormattedTextField w_brojst,w_brojstdo;
  public JFormattedTextField w_neod,w_nedo;
  public JFormattedTextField w_sifpart;
  public Trobgrup_Combo Crobod, Crobdo;
  public Tpartner_Combo Csifpart;
  
  Vector vnames;

    DefaultTableModel 	_model 		= new 		DefaultTableModel ();
    DefaultTableModel    _Rmodel;
    Vector columnNames;
    Vector Rtitles;
    public 	JTable 	jracun;
    /**
     * Program name used as the program key by mje_slog's update and handed to pomrefreshR by the
     * refresh button.
     */
    public String  w_prikazan_prg ="";
public int w_y=0;

  private Font numericFont;
  private Font labelFont;
  private Font tableFont;
  private Font totalFont;

 String s_table="";
 /**
  * SQL fragment that keeps only t1 rows for which at least one tchk row shares the same poduzece
  * and program; it expects the outer query to alias its table t1.
  */
 String s_where=" and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
JButton B_brisi=null;
JButton B_ispravi_sta = null;
private boolean DEBUG = false;
  public Object[][] t_trgovine;

  public Mp70p06(String[] args) throws ParseException
  {
	super.setTitle("Rekapitulacija prometa po godinama iz knjige popisa");
	f1=this;
    f1.setSize(1024, 768);
    Fun.center(f1);
    // args must hold at least seven elements in this order: company, level, warehouse, shop, year,
    // status, operator; a shorter array throws before any component is built.
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
        
    // A failure here is only printed, and each option lookup below then falls back to its second
    // argument ("N/A" or the default date pattern).
    try { IniXml.IniXml(); }
    catch (Exception ep){ep.printStackTrace();}

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try
		{
		String databaseDriverName = dbDriver;
		// Loads the configured driver class before asking DriverManager for a connection; on any
		// failure con stays null and the driver, URL and user are printed.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch(Exception sqle)
			{
		        sqle.printStackTrace();
		        System.out.println("1="+dbDriver);
		        System.out.println("2="+dbUrl);
		        System.out.println("3="+dbUser);
		        System.out.println(sqle.getMessage());
			}

   // Must come after the connection is opened, since the model's constructor runs the tchk query
   // through con.
   this._Rmodel = new MyTableModel();
    addWindowListener(new WindowAdapter() 
    { 
      public void windowClosing(WindowEvent e) 
      { 
      }
    });

    numericFont = new Font("Helvetica", Font.BOLD, 20);
    labelFont   = new Font("Helvetica", Font.BOLD, 20);
    tableFont   = new Font("Helvetica", Font.PLAIN, 20);
    totalFont   = new Font("Helvetica", Font.BOLD, 50);


    DecimalFormat v_format = new DecimalFormat("####,##0.00");
    // Twenty asterisks accept any twenty characters; the value is set to an empty string so the
    // field starts blank.
    MaskFormatter f_trazi = new MaskFormatter("********************");
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_brojst = new DecimalFormat("#####0");

    w_trazi    = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String(""));
    l_trazi = new JLabel(Fun.Convert("Traži"));
    w_trazi.setColumns(15);

    // The shop-code pattern has no grouping separator, so getText returns plain digits such as
    // 9999, which getTrgovine binds directly as SQL parameters.
    w_trgod  = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Integer(0));
    JLabel    l_trgod = new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(JTextField.RIGHT);
    w_trgod.setColumns(3);
    // The combo is tied to w_trgod and receives the company as an int, so w_poduzece must parse as
    // an integer or construction fails with NumberFormatException.
    Ttrgovine_Combo Ctrgod =new Ttrgovine_Combo(w_trgod, 15,Integer.parseInt(w_poduzece));
    
    w_trgdo  = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Integer(9999));
    JLabel    l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
    w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
    w_trgdo.setColumns(3);
    Ttrgovine_Combo    Ctrgdo =new Ttrgovine_Combo(w_trgdo, 15,Integer.parseInt(w_poduzece));


    w_sifartod  = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));
    w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartod.setColumns(5);
    TartikliN_Combo Cartod =new TartikliN_Combo(w_sifartod, 25, w_poduzece);


    w_sifartdo  = new JFormattedTextField(f_sifart);
    // 999999999 is the largest value the nine-digit pattern shows, so by default the article range
    // covers every code that fits the field.
    w_sifartdo.setValue(new Integer(999999999));
    w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifartdo.setColumns(5);
    TartikliN_Combo Cartdo =new TartikliN_Combo(w_sifartdo, 25, w_poduzece);

    w_robod   = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    w_robod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod =new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
    w_robod.setColumns(3);

    w_robdo  = new JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(JTextField.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
    Crobdo =new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
    w_robdo.setColumns(3);

    w_datumod  = new JFormattedTextField( new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumod.setColumns(6);

    w_datumdo  = new JFormattedTextField( new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_datumdo.setColumns(6);

    // start date: 1 January of the working year
    GregorianCalendar dod = new GregorianCalendar();
    // Starting from w_datumdo keeps today's time of day; only day, month and year are replaced,
    // and the field's date pattern hides the time anyway.
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    // w_godina must be a numeric year string; for example "2015" gives a start date of 1 January
    // 2015 while w_datumdo stays on today.
    dod.set(Calendar.YEAR,Integer.parseInt(w_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    w_brojst   = new JFormattedTextField(f_brojst);
    w_brojst.setValue(new Integer(1));
    w_brojst.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
    w_brojst.setColumns(5);

    w_brojstdo  = new JFormattedTextField(f_brojst);
    w_brojstdo.setValue(new Integer(100));
    w_brojst.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
    w_brojstdo.setColumns(5);

    w_neod   = new JFormattedTextField(f_brojst);
    w_neod.setValue(new Integer(60));
    w_neod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_neod = new JLabel(Fun.Convert("Neprodavani od"));
    w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
    w_neod.setColumns(5);

    w_nedo  = new JFormattedTextField(f_brojst);
    w_nedo.setValue(new Integer(999));
    w_nedo.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_nedo = new JLabel(Fun.Convert("Do"));
    w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
    w_nedo.setColumns(5);

    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart  = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavljača "));
    w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
    w_sifpart.setColumns(4);
    Csifpart =new Tpartner_Combo(w_sifpart, 15, w_poduzece);
    
    
    
    // This local model, not the _Rmodel field set earlier, is the one the table shows; each
    // construction runs the tchk query again.
    final DefaultTableModel _Rmodel = new MyTableModel();

    jracun = new JTable(_Rmodel);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jracun.setColumnSelectionAllowed(false);

     JScrollPane jspr = new JScrollPane(jracun);
     jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    Font thf = new Font("Dialog", Font.BOLD, 15);
    jracun.getTableHeader().setFont(thf);
    // The column indices 0 and 1 are valid because getRFileStats_names always returns two headers:
    // the description gets 435 pixels and the Da/Ne check box 80.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
    jracun.setFont(pomfont);

    int i = 0;
    // Row heights are set per row, so only rows already loaded get 30 pixels; pomrefreshR repeats
    // this after every reload.
    int wbr = jracun.getRowCount();
    for (i=0;i < wbr;i++) 
     { jracun.setRowHeight(i,30); }

    JButton JB_ok = new JButton("Štampa");
    JB_ok.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_ok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent A){
	// Thirty-seven slots are created and indices 0 to 21 are filled below; the rest stay as empty
	// strings.
	String [] par={"","","","","","","","","","",
	               "","","","","","","","","","",
	               "","","","","","","","","","",
	               "","","","","","",""};
        par[0]=w_poduzece;
    par[1]=w_nivo;
    par[2]=w_skladiste;
    par[3]=w_trgovina;
    par[4]=w_godina;
    par[5]=w_status;
    par[6]="Mp70p06_1";
try{ 
    // This second assignment replaces the program name written to index 6 just above, so Mp70p06_1
    // receives the operator there.
    par[6]=w_operater;
par[7]=w_sifartod.getText(); 
              par[8]=w_sifartdo.getText(); 
              // Indices 9 and 10 are sent as the fixed range 0 to 9999, whatever the other fields
              // hold.
              par[9]="0"; 
              par[10]="9999"; 
              par[11]=w_robod.getText(); 
              par[12]=w_robdo.getText(); 
              // Dates travel as text formatted with the configured dateFormat pattern, so the
              // receiving program must parse that same pattern.
              par[13]=w_datumod.getText();
                par[14]=w_datumdo.getText();  
              par[15]=w_trgod.getText(); 
              par[16]=w_trgdo.getText(); 
              par[17]=w_brojst.getText(); 
              par[18]=w_brojstdo.getText(); 
              par[19]=w_sifpart.getText(); 
              par[20]=w_neod.getText();  
              par[21]=w_nedo.getText();  
              try {
				 // Any exception thrown by the called program is caught and printed, so the frame
				 // stays open.
				 Mp70p06_1 myprg=new Mp70p06_1();
				 myprg.main(par);
	       }
             catch (Exception ep){ep.printStackTrace();}
          }
           catch (Exception ep){ep.printStackTrace();}
          }
    });
    
    JB_trazi.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent A){
    	String []par={"","","","","","",""};
      
	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]="Mp70p06_6";
    try{ 
         // The action only resets the message label to red with an empty text.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));
             }catch (Exception ep){ep.printStackTrace();}
          }
    });


    JB_refres.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent A){
    	  pomrefreshR(w_prikazan_prg);
     }
    });

    JB_help.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent A){
    	  // The help file path is helpDirectory, a slash, then w_prghelp with .pdf appended, for
    	  // example helpDirectory/Mp70p06.pdf, and it is opened through Fun.run.
    	  String ppp[]={helpDirectory + "/" + w_prghelp +".pdf"};
    	  try {
    		Fun.run(ppp);
    	  } catch (Exception e) {
              e.printStackTrace();
          }
      }
    });


    w_trazi.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
                // On leaving the field, its trimmed text is compared with the TRAY_ID value that
                // Fun.GetCheck returns for this company and the key Bl04p01_101; a lookup failure
                // turns that value into an empty string.
                String pom=w_trazi.getText().trim();
                String pom1="";
                try { pom1=(Fun.GetCheck(con,w_poduzece,"Bl04p01_101","TRAY_ID")).trim(); }
                catch (Exception sqle)
                {pom1="";}
                // A match makes the B_brisi and B_ispravi_sta buttons visible; in either branch
                // the search field and its label are hidden and cleared, so there is exactly one
                // attempt per showing.
                if  (pom.compareTo(pom1) == 0)
                {
                    B_brisi.setVisible(true);
                    B_ispravi_sta.setVisible(true);
                    w_trazi.setVisible(false);
                    l_trazi.setVisible(false);
                    w_trazi.setValue(new String());
                }
                else
                 {
                    w_trazi.setVisible(false);
                    l_trazi.setVisible(false);
                    w_trazi.setValue(new String());
                 }

          }
      });

    poruka   = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

 // lay out the main text-fields pane

    JPanel textControlsPane = new JPanel();
    // Each entry anchors a named component's edge to the form or to another component; the names
    // must match the keys used in the add calls below. The shop combos stretch until 30 pixels
    // before the table. The table fills from 470 pixels in to 10 from the right, and from 30
    // pixels down to 150 above the bottom.
    String[] constraints = {
   		 "l_datumod.top=form.top+30",
   		 "l_datumod.left=form.left+10",
   		 "w_datumod.top=l_datumod.top",
   		 "w_datumod.left=l_datumod.right+20",
   		 "l_datumdo.top=l_datumod.top",
   		 "l_datumdo.left=w_datumod.right+20",
   		 "w_datumdo.top=l_datumod.top",
   		 "w_datumdo.left=l_datumdo.right+20",	
   		 "l_trgod.top=l_datumod.bottom+35",
   		 "l_trgod.left=form.left+10",
   		 "w_trgod.top=l_trgod.top",
   		 "w_trgod.left=form.left+120",
   		 "Ctrgod.top=l_trgod.top",	
   		 "Ctrgod.left=form.left+200",
   		 "Ctrgod.right=jspr.left-30",
   		 "l_trgdo.top=l_trgod.bottom+15",
   		 "l_trgdo.left=form.left+10",
   		 "w_trgdo.top=l_trgdo.top",
   		 "w_trgdo.left=form.left+120",
   		 "Ctrgdo.top=l_trgdo.top",	
   		 "Ctrgdo.left=form.left+200",
   		 "Ctrgdo.right=jspr.left-30",
   		 "jspr.top=form.top+30",
   		 "jspr.left=form.left+470",
   		 "jspr.right=form.right-10",
   		 "jspr.bottom=form.bottom-150",
   		 "JB_ok.top=jspr.bottom+20",
   		 "JB_ok.left=jspr.left",
   		 "por.bottom=form.bottom-50",
   		 "por.hcenter=form.hcenter",
   		 "JB_trazi.bottom=form.bottom-8",
   		 "JB_trazi.left=form.left+140",
   		 "JB_help.bottom=JB_trazi.bottom",
   		 "JB_help.top=JB_trazi.top",	
   		 "JB_help.left=JB_trazi.right+4",
   		 "JB_refres.bottom=JB_help.bottom",
   		 "JB_refres.top=JB_help.top",	
   		 "JB_refres.left=JB_help.right+4"
   		 };
   XmFormLayout mfm;
   mfm = new XmFormLayout(constraints);
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new java.awt.Dimension(300,300));
   // Only the components added here appear on screen; the article, group, item, days and supplier
   // fields built earlier still keep their initial values, which the print button reads.
   textControlsPane.add("l_datumod", l_datumod);
   textControlsPane.add("w_datumod", w_datumod);
   textControlsPane.add("l_datumdo", l_datumdo);
   textControlsPane.add("w_datumdo", w_datumdo);
   textControlsPane.add("l_trgod", l_trgod);
   textControlsPane.add("w_trgod", w_trgod);
   textControlsPane.add("Ctrgod", Ctrgod);
   textControlsPane.add("l_trgdo", l_trgdo);
   textControlsPane.add("w_trgdo", w_trgdo);
   textControlsPane.add("Ctrgdo", Ctrgdo);
   textControlsPane.add("jspr", jspr);
   textControlsPane.add("JB_ok", JB_ok);
   textControlsPane.add("por", por);
   textControlsPane.add("JB_trazi", JB_trazi);
   textControlsPane.add("JB_help", JB_help);
   textControlsPane.add("JB_refres", JB_refres);
   this.setContentPane(textControlsPane);
  }

private JTextPane createTextPane() {
        JTextPane textPane = new JTextPane();

        return textPane;
    }

    /** A renderer to display dates */
    class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;
        /**
         * The formatter is built from the configured dateFormat pattern, so dates in this renderer
         * look like those in the date fields.
         */
        public DateRenderer() {  formatter = new java.text.SimpleDateFormat(dateFormat); }
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            // A null cell shows as empty text; any other value must be something DateFormat.format
            // accepts, such as a Date.
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /** A renderer to display reals */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
            super();
            this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
         }
        public void setValue(Object value) {
            // The value is cast to Double, so any other non-null type in the column throws
            // ClassCastException while the cell is drawn.
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    public Vector getRFileStats()
    { try {
             // Rows come back ordered by company, program and redni, so the checklist order
             // follows redni, which ins_data relies on when it maps rows back.
             String sql = "select t1.poduzece   , "+
             "       t1.program    , "+
             "       t1.redni      , "+
             "       t1.opis       , "+
             "       t1.status "+
             "       from tchk t1 "+
             " where               poduzece =  ? "+
             " and   program  = 'Mp70p06' "+
             " order by 1,2,3";
        Fun.MyDebug("---Rgetfilestats="+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        Vector results = new Vector();
        Vector red= null;
        int i = 0;
        while (rs.next()){
            red=new Vector();
            // Each result row is a Vector of two elements: the opis text at index 0 and a Boolean
            // at index 1, matching the two headers from getRFileStats_names.
            red.add(rs.getString("opis"));
            // The status column (position 5) is trimmed and compared with "0"; "0" becomes false
            // and any other text, such as "1" or "2", becomes true.
            if  (rs.getString(5).trim().compareTo("0") == 0)
             {red.add(new Boolean(false));}
            else
             {red.add(new Boolean(true));}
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
        // Returning null on failure is why MyTableModel.getRowCount guards data.size() with a
        // catch.
        return null;
     }
  }

    public	Object[][]	getTrgovine()	{	
    	try {
    		// First pass counts the shops in the chosen range so that the result array can be
    		// sized exactly.
    		String sql_count = " select count(*)  from ttrgovin t1 " +
             " where                t1.poduzece  = ? " +
             " and  t1.siftrg  between ? and ?";
    		PreparedStatement stmt_count = con.prepareStatement(sql_count);
    		stmt_count.setString(1, w_poduzece);
    		stmt_count.setString(2, w_trgod.getText());
    		stmt_count.setString(3, w_trgdo.getText());
    		ResultSet rs1 = stmt_count.executeQuery();
    		if ( rs1.next() )  {
    			// The count is stored in the wbrojac field, so a later failure of this query
    			// reuses the last successful count.
    			wbrojac = rs1.getInt(1) ;
    		} else  {
    			wbrojac = 0; 
    		};
    		rs1.close();
    		stmt_count.close();
    	} catch(Exception sqle)	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}		
    	
    	// Each row has 14 slots: its index, then shop code and partner code as Integer zeros, then
    	// eleven Double zeros that serve as accumulators.
    	Object[][] t_trgovine=new Object[wbrojac][14];
    	int i=0;
    	for (i=0;i < wbrojac;i++) 
        { 
    		t_trgovine[i][0]=new Integer(i);
    		t_trgovine[i][1]=new Integer(0);
    		t_trgovine[i][2]=new Integer(0);
    		t_trgovine[i][3]=new Double(0);
    		t_trgovine[i][4]=new Double(0);
    		t_trgovine[i][5]=new Double(0);
    		t_trgovine[i][6]=new Double(0);
    		t_trgovine[i][7]=new Double(0);
    		t_trgovine[i][8]=new Double(0);
    		t_trgovine[i][9]=new Double(0);
    		t_trgovine[i][10]=new Double(0);
    		t_trgovine[i][11]=new Double(0);
    		t_trgovine[i][12]=new Double(0);
    		t_trgovine[i][13]=new Double(0);
    	}
    	
    	try {
    		// Second pass fills shop and partner codes in ascending shop order; for example shops
    		// 5, 7 and 12 become rows 0, 1 and 2 with codes 5, 7 and 12 in slot 1.
    		String sql_count = " select      siftrg ,    sifpart " +
    		"  from ttrgovin t1 " +
             " where                t1.poduzece  = ? " +
             " and  t1.siftrg  between ? and ?" +
             " order by siftrg asc       ";
    		PreparedStatement stmt_count = con.prepareStatement(sql_count);
    		stmt_count.setString(1, w_poduzece);
    		stmt_count.setString(2, w_trgod.getText());
    		stmt_count.setString(3, w_trgdo.getText());
    		ResultSet rs1 = stmt_count.executeQuery();
    		i=0; 
    		// If more rows arrive than were counted, writing past the array end throws and the
    		// catch below prints it, leaving the rows already filled.
    		while ( rs1.next() )  {
    			t_trgovine[i][1]=new Integer(Fun.myGetInt(rs1, "siftrg")) ;
    			t_trgovine[i][2]=new Integer(Fun.myGetInt(rs1, "sifpart")) ;
    			i++;
    		};
    		rs1.close();
    		stmt_count.close();
    	} catch(Exception sqle)	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}		
    	
    	return t_trgovine;
    }
    
    
    public Vector getRFileStats_names()
    { 
         Vector results = new Vector();
         results.add(Fun.Convert("Opis"));
         results.add(Fun.Convert("Da/Ne"));
         return results;
   }

    public void pomrefreshR(String p_prg){
	// The same seven values as the constructor arguments are gathered here, with the operator at
	// index 6.
	String [] par={"","","","","","","" };
	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]=w_operater;
      ((MyTableModel)jracun.getModel()).pomrefresh();
      int i = 0;
      int wbr = jracun.getRowCount();
      Fun.MyDebug("=??======="+wbr);
      for (i=0;i < wbr;i++) 
       { Fun.MyDebug("=??======="+i);
         jracun.setRowHeight(i,30); 
       }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
    }
  private boolean ctrl_all() {
    return true;
  }
  /**
   * Keeps its own column and data Vectors instead of DefaultTableModel's storage, so every read
   * and write below goes through these two fields.
   */
  class MyTableModel extends DefaultTableModel {
      
        private Vector columnNames;
        private  Vector data;

      MyTableModel() {
            columnNames=getRFileStats_names();
            // Runs the tchk query through the enclosing frame's connection, which must already be
            // open.
            data=getRFileStats();
      }

      public int getColumnCount() {
          return columnNames.size();
      }

      public int getRowCount() {
          // data is null when the query failed
          try { return data.size(); }
          catch (Exception e) { return 0;}
      }

      public String getColumnName(int col) {
          return (String)columnNames.get(col);
      }

      public Object getValueAt(int row, int col) {
          Object pom1;
          Vector pom=(Vector)data.get(row);
          pom1=pom.get(col);
          Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
          return pom1;
      }

      /**
       * The class is read from the first row, so column 1 reports Boolean and JTable draws and
       * edits it as a check box.
       */
      public Class getColumnClass(int c) {
          Vector pom=(Vector)data.get(0);
          Object pom1=pom.get(c);
              return pom1.getClass();
      }

      /**
       * Only the Da/Ne column (index 1) can be edited; the description in column 0 is read-only.
       */
      public boolean isCellEditable(int row, int col) {
          if (col < 1) 
        	  { return false; } 
          else { return true; }
      }

      public void setValueAt(Object value, int row, int col) {
          if (DEBUG) {
              System.out.println("Setting value at " + row + "," + col
                                 + " to " + value
                                 + " (an instance of "
                                 + value.getClass() + ")");
          }
          Object pom1;
          Vector pom=(Vector)data.get(row);
          pom1=pom.get(col);
          Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
          // The new value replaces the element inside the row Vector in place; firing the cell
          // update makes the table repaint that one cell.
          pom.setElementAt(value,col);
          data.setElementAt(pom, row);
            fireTableCellUpdated(row, col);

          if (DEBUG) {
              System.out.println("New value of data:");
              printDebugData();
          }
      }
    /**
     * Reloads headers and rows from the database, and the data-changed event makes the table
     * re-read counts and values.
     */
    public void pomrefresh(){
    	columnNames=getRFileStats_names();
    	  data=getRFileStats();
    	  fireTableDataChanged();
    }
      private void printDebugData() {
            System.out.println("-----debug data jos ne radi nistaaa--------");
             }
  }

   /**
    * Walks every row of jt, turns the Boolean in column 1 into "1" or "0" and updates the tchk row
    * whose redni is the row index plus one; this matches only when redni runs 1, 2, 3 and so on
    * without gaps in table order. It returns true whether or not each update succeeded.
    */
   public boolean ins_data(JTable jt)
     {   int i=0;
         String pstatus="";
         int wbrojac=jt.getRowCount();
         for (i=0;i < wbrojac;i++) 
           { 
        	  boolean strue = ((Boolean)jt.getValueAt(i,1)).booleanValue(); 
             if  (strue) 
              {pstatus="1";}
             else
              {pstatus="0";}
                                             mje_slog(i+1,pstatus); 
           }
        return true;}


  /**
   * Updates a single tchk row, keyed by company, w_prikazan_prg and redni, to the given status;
   * status must parse as an integer. It returns false and prints the error if anything fails.
   */
  private boolean mje_slog(int redni , String status) {
        try
        {
         PreparedStatement stmt = con.prepareStatement(
                  "update tchk "+
                  " set  status  = ?   where " +
                  "            poduzece  =  ? and "+
                  "program   = ?" +
                  " and redni     =  ?" );
                  
         stmt.setInt(1, Integer.parseInt(status));
         stmt.setString(2, w_poduzece);
         stmt.setString(3, w_prikazan_prg);
         stmt.setInt(4, redni);
         // The message label turns dark green before the update runs, so the colour is already set
         // even when the update then fails.
         poruka.setForeground(Color.green.darker());
         stmt.executeUpdate();
         stmt.close();
         return true;
      }

        catch (Exception sqle)
		{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		  return false;
	        }
       
  }

  /**
   * Repeats the argument and option loading of the constructor, opens another connection into this
   * instance's con, then builds and shows a new frame that it stores in tf.
   */
  public void main_1(String[] args)
  {
     try { 
	  w_poduzece=args[0];
	  w_nivo=args[1];
	  w_skladiste=args[2];
	  w_trgovina=args[3];
	  w_godina=args[4];
	  w_status=args[5];
	  w_operater=args[6];
    try { IniXml.IniXml(); }
    catch (Exception ep){ep.printStackTrace();}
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
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch(Exception sqle)
			{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			}

    tf = new Mp70p06(args);
    tf.setVisible(true);

     } catch (Exception e)
          { e.printStackTrace();
            System.out.println("Error in main");
          }
  }


  public static void main(String[] args)
  {
     // The instance built here only serves to call main_1; the frame that main_1 creates is the
     // one made visible, while m itself is never shown.
     try { Mp70p06 m = new Mp70p06(args);
	        m.main_1(args);

          } catch (Exception e)
               { e.printStackTrace();
                 System.out.println("Error in main");
               }
  }
}

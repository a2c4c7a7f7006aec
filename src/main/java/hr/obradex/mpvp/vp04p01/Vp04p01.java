/*
 * Builds a Swing window that lists up to 200 grouped rows from tpredgla_vp, joined with partners
 * and summed item amounts. Each button either launches another program for the selected row or
 * pages through the list. The constructor stores the eight startup arguments in the w_ fields and
 * reads paths and connection settings from IniXml. It then opens the shared Connection con, loads
 * the tip_racuna flags and w_primka_vetura, and fills a fixed 200-row JTable from getFileStats.
 * Button handlers copy the w_ context and cells of the selected row into a String array par and
 * call another class's main. Paging changes sql_where and calls pomrefresh, which rewrites the
 * existing 200 rows in place, so the table must exist before any refresh.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp54p05.Mp54p05_8;
import hr.obradex.test.Blue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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
 * Keeps the session context in public w_ fields that every handler copies into its argument array.
 * f1 is this same frame, passed to launched programs that take a second argument.
 */
public class Vp04p01  extends MyJFrame
{
public String w_prghelp      = "Vp04p01";
public String helpDirectory  =  "";
/**
 * Database Directory
 */
public String databaseDirectory  =  "";
public String  sNameOfPdf  =   "";
public String  acrobatpath =  "";
public String  pdfDirectory =   "";
/**
 * Parameters for DB connection
 */
public String dbDriver = "";
/**
 * Parameters for DB connection
 */
public String dbUrl = "";
/**
 * Parameters for DB connection
 */
public String dbUser  = "";
/**
 * Parameters for DB connection
 */
public String dbPassword   = "";
/**
 * Appended as the last clause of both queries. It matches the fixed 200 rows that getFileStats
 * allocates and pomrefresh rewrites, so raising it alone shows no extra rows.
 */
public static String w_limit   = " limit 200";
/**
 * Opened once in the constructor and shared by every query here and by Fun.GetCheck; the
 * window-closing listener closes it. If opening fails it stays null, and each later query fails
 * inside its own try block.
 */
public Connection con;

/**
 * Row capacity of the table, set to 200 by both readers so that the array and the table always
 * have the same row count.
 */
public int wbrojac  =  0 ;
/**
 * Status line for prompts and errors. It is created after the listeners are registered, which is
 * fine because they only touch it when clicked.
 */
protected JLabel poruka;
/**
 * Spliced verbatim into both queries after the fixed join conditions, so it must begin with " and
 * ". JB_nazad sets it to an upper bound on brojizd and JB_pocetak resets it to blanks.
 */
public String sql_where = "";
/**
 * Second fragment spliced after sql_where. It starts empty and is not changed by the code here.
 */
public String sql_filter = "";
/**
 * Poduzece.
 */
public String  w_poduzece   = "0";
public String  w_nivo        = "0";
public String  w_skladiste   = "0";
public String  w_trgovina    = "0";
public String  w_godina      = "0";
public String  w_status      = "0";

/**
 * Korisnik
 */
public String w_operater = "";
public String w_tipizda  = "0";

/**
 * brojizd of the first and last rows read by the latest query, in the query's descending order.
 */
public String w_prvi     = "";
public String w_zadnji     = "";
/**
 * Flags loaded by read_chk; each one set to 1 enables one print program in JB_stampa. tip_racuna_1
 * defaults to 1, so Vp04p01_3 still prints when tchk has too few rows.
 */
public int tip_racuna_1 = 1 ;
public int tip_racuna_2 = 0 ;
public int tip_racuna_3 = 0 ;
public int tip_racuna_4 = 0 ;
public int tip_racuna_5 = 0 ;
/**
 * The value 1 makes both queries add stopapos percent to each line amount; any other value, or a
 * failed read, keeps the plain amount.
 */
public int w_primka_vetura = 0;

Vp04p01 f1;
JTable jt;
/**
 * Ten headers whose order must match the ten cells filled per row. Handlers read cells by index: 0
 * brojizd, 1 date, 2 sifpart, 5 brojfak, 7 sifskla, 9 broobr. The "\n" breaks are drawn by
 * MultiLineHeaderRenderer.
 */
String [] titles = {  Fun.Convert("Broj \nponude")
                     ,Fun.Convert("Datum \nponude")
                     ,Fun.Convert("Kupac")
                     ,Fun.Convert("Naziv kupca")
                     ,Fun.Convert("Iznos")
                     ,Fun.Convert("Broj \nfakture")
                     ,Fun.Convert("Datum \nfakture")
                     ,Fun.Convert("Skladi{te")
                     ,Fun.Convert("Oper")
                     ,Fun.Convert("Ra\u010dun \nMP")};

DefaultTableModel _model = new DefaultTableModel();

/**
 * Boolean koji odredyuje da li je ili nije selektiran outfile
 */
boolean  bcsv = false ;

/**
 * out file
 */
String  outFile = "" ;

/** 
 * Constructor with parameters from main window
 * @param args poduzece, nivo, skladiste, trgovina, godina, status, operater, tipizda
 */
 public  Vp04p01(String args[])
 {
  super.setTitle("Ponuda");
  // Kept so the anonymous listeners can pass the frame itself to launched programs and so
  // select_CSV can use it as the dialog owner.
  f1=this;
// CONTENT PANE SETUP

 setSize(800,560);
 Fun.center(this);
  // args must have at least eight entries; a shorter array throws here, main catches and prints
  // it, and no window is shown.
  w_poduzece  = args[0];
  w_nivo      = args[1];
  w_skladiste = args[2];
  w_trgovina  = args[3];
  w_godina    = args[4];
  w_status    = args[5];
  w_operater  = args[6];
  w_tipizda   = args[7];

  try
  {
   // Failures are only printed; construction carries on with whatever IniXml.opcije then holds.
   IniXml.IniXml();
  }catch (Exception ep){ep.printStackTrace();}
  helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");


  // Connect to the database here.
  dbDriver        = IniXml.opcije.get("dbDriver","N/A");
  dbUrl           = IniXml.opcije.get("dbUrl","N/A");
  dbUser          = IniXml.opcije.get("dbUser","N/A");
  dbPassword      = IniXml.opcije.get("dbPassword","N/A");

  try
  {
  /**
	* Connect to the database
	*/
	String databaseDriverName = dbDriver;
	System.out.println(databaseDriverName);
	// Loads the configured driver class so DriverManager can find it, then opens con. Any failure
	// is only printed and leaves con null.
	Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch(Exception sqle)
  {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
  }

  // Must run after con is opened and before any print click, because it sets the tip_racuna flags
  // that JB_stampa checks.
  read_chk();

  // Closes the shared connection when the window closes; any error, including a null con, is
  // ignored.
  addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  try
	  {
	   con.close();
	  }catch (Exception e1) {}
	}
   }
  );


  /**
   * Reading w_primka_vetura.
   * Koristi se za reracunavanje sa marzom ili bez marze
   * koeficient .....
   */
   try
   {
   // A non-numeric value or any exception leaves 0. This must run before getFileStats, because the
   // value chooses the amount formula in the query.
   w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());
   }catch(Exception ep)
    {
	 w_primka_vetura = 0;
   }

  // The 200-row array becomes the table's fixed data. That is why pomrefresh overwrites cells
  // instead of adding or removing rows.
  Object[][] stats = getFileStats();
  jt = new JTable(stats, titles);
        jt = new JTable(stats, titles);
	// With auto-resize off, the preferred widths below take effect and a horizontal scroll bar
	// appears when the columns are wider than the view.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	// create a scrollable table view
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75,90,800,800); 

	// set font for header
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
	// Selection colour comes from the RGB fields of Blue.
	jt.setSelectionBackground(new Color(Blue.w_selection_RGB_R , Blue.w_selection_RGB_G , Blue.w_selection_RGB_B));

	/**
	 * Create multi-line headers for all columns
	 */
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	// The same renderer on every column lets the "\n" in each title split the header into lines.
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while (enum1.hasMoreElements()) {
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	// Only the first four columns get explicit widths; the rest keep the default.
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(220);

	// Codes, dates, amount and brojfak are right-aligned, columns 8 and 9 left-aligned, and column
	// 3 keeps the default renderer.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	// column(0) table cell alignment.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);

	// column(1) table cell alignment.
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);

	// column(2) table cell alignment.
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);

	// column(4) table cell alignment.
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_right);

	// column(5) table cell alignment.
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);

	// column(6) table cell alignment.
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);

	// column(7) table cell alignment.
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);

	// column(8) table cell alignment.
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);

	// column(9) table cell alignment.
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_left);

/**
 * BUTTONS
 */
  JButton JB_unos = new JButton("Unos");
  JB_unos.setMnemonic(KeyEvent.VK_I);
  JButton JB_ispravak = new JButton("Isp.");
  JB_ispravak.setMnemonic(KeyEvent.VK_S);
  JButton JB_ispravakG = new JButton("Isp.gl.");
  JB_ispravakG.setMnemonic(KeyEvent.VK_G);
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);                                     
  JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
  JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
  JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
  JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);
  JButton JB_Faktura = new JButton(Fun.Convert("Fakt."));
  JB_Faktura.setMnemonic(KeyEvent.VK_F);
  JButton JB_kloniraj = new JButton(Fun.Convert("Klon"));
  JB_kloniraj.setMnemonic(KeyEvent.VK_K);
  JButton wexport = new JButton(Fun.Convert("CSV"));
  wexport.setMnemonic(KeyEvent.VK_C);

  JButton JB_arhiva      = new JButton(Fun.Convert("Arhiva dokumenata"));
  JB_arhiva.setMnemonic(KeyEvent.VK_A);
  JButton JB_oznfak      = new JButton(Fun.Convert("Ozn.fak."));
  JB_oznfak.setMnemonic(KeyEvent.VK_O);
  JButton JB_nabvrije    = new JButton(Fun.Convert("Mar\u017ea"));
  JB_nabvrije.setMnemonic(KeyEvent.VK_O);
  JButton JB_Racmp      = new JButton(Fun.Convert("Rac.MP"));
  JB_Racmp.setMnemonic(KeyEvent.VK_M);

	JB_Racmp.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        // getSelectedRow returns -1 when nothing is selected, which leads to the prompt branch.
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  // par[6] first holds a program name, and every handler replaces it with w_operater before
	  // launching.
	  par[6] = "Vp04p01_10";

	   try
       {
        if (yk > -1 )
         {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = jt.getValueAt(yk, 1).toString();
		  par[10]= jt.getValueAt(yk, 7).toString();
		 // Conversion runs only when both broobr (column 9) and brojfak (column 5) parse as 0. A
		 // positive value shows which document the row already became; the brojfak message is set
		 // second, so it wins when both are positive. A negative value blocks the launch without a
		 // message. An empty or null cell throws, and the exception is only printed.
		 if (Integer.parseInt(jt.getValueAt(yk, 9).toString())!=0 || Integer.parseInt(jt.getValueAt(yk, 5).toString())!=0)
		  {
		   if (Integer.parseInt(jt.getValueAt(yk, 9).toString())>0)
		    {
			 poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u ra\u010dun MP broj " + Integer.parseInt(jt.getValueAt(yk, 9).toString())));
			}

		   if (Integer.parseInt(jt.getValueAt(yk, 5).toString())>0)
		    {
			 poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert("Radni nalog je ve\u0107 pretvoren u fakturu VP broj  " + Integer.parseInt(jt.getValueAt(yk, 5).toString())));
			}
		  }
		 else
		  {
          // Vp04p01_10 receives brojizd, the displayed dd-MM-yyyy date and sifskla in par[8] to
          // par[10].
          Vp04p01_10.main(par);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		  }
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
		}
	}catch (Exception ep) { ep.printStackTrace(); }
   }
  }
   );


	JB_nabvrije.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent e)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Mp55p01_1";

	   try
       {
        if (yk > -1 )
         {
		  String ddd    = " " ;
		  String dday   = " " ;
		  String dmonth = " " ;
		  String dyear  = " " ;
		  String novi_datum = " " ;
		  try
		  {
  		  // Column 1 holds dd-MM-yyyy text built by the readers, so characters 0-2 are the day,
  		  // 3-5 the month and 6 onward the year. If the cell is too short, the error is printed
  		  // and dyear stays a single blank.
  		  ddd    = jt.getValueAt(yk, 1).toString();
		  dday   = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear  = ddd.substring(6);
		  }
		  catch (Exception sqlf) { System.out.println(sqlf); }
		  novi_datum = dyear + "-" + dmonth + "-" + dday;

		  par[6] = w_operater;
		  // par[7] and par[8] span the whole year of the row's date in dd-MM-yyyy form. Both
		  // warehouse bounds are w_skladiste, both partner bounds the row's sifpart and both
		  // number bounds its brojizd, so Mp54p05_8 gets a range of exactly one document. The wide
		  // 0–9999 and ±999999 bounds leave the other filters open.
		  par[7] = "01-01-" + dyear;
		  par[8] = "31-12-" + dyear;
		  par[9] = w_skladiste;
		  par[10] = w_skladiste;
		  par[11]= jt.getValueAt(yk, 2).toString();
		  par[12] = jt.getValueAt(yk, 2).toString();
		  par[13]= "0";
		  par[14]= "9999";
		  par[15]= "-999999";
		  par[16]= "999999";
		  par[17] = " ";
		  par[18] = " ";
		  par[19]= jt.getValueAt(yk, 0).toString();
		  par[20]= jt.getValueAt(yk, 0).toString();
	Mp54p05_8  myprg=new Mp54p05_8();
          myprg.main(par);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za \u0161tampu"));
		}
	}catch (Exception ep) { ep.printStackTrace(); }
   }
  }
   );


	JB_unos.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
	   String[] par	 = {"","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_1";

	   try
       {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
	      // Entry needs no selection; Vp04p01_1 receives only the context plus w_tipizda, with
	      // this frame as its second argument.
	      Vp04p01_1.main(par,f1);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
	 }catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );


	JB_ispravak.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_1";

	   try
       {
        if (yk > -1 )
        {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = jt.getValueAt(yk, 1).toString();
		  par[10]= jt.getValueAt(yk, 7).toString();
	      // Passes the row's brojizd, date and sifskla to Vp04p01_1 together with this frame.
	      Vp04p01_1.main(par,f1);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za ispravak"));
		}
	 }catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );


	JB_ispravakG.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_2";

	   try
       {
        if (yk > -1 )
        {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = jt.getValueAt(yk, 1).toString();
		  par[10]= jt.getValueAt(yk, 7).toString();
	      // Same row data as the plain edit button, sent to Vp04p01_2 instead.
	      Vp04p01_2.main(par,f1);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za ispravak"));
		}
	 }catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );



	JB_nazad.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
			try
			{
			 // Pages back by reading brojizd from row 199, the last of the 200 fixed rows, and
			 // limiting the query to numbers at or below it. In descending order that row becomes
			 // the first row of the new page. With fewer than 200 rows loaded, the cell is null or
			 // empty and the resulting exception is printed.
			 sql_where  = " and t1.brojizd <= " + jt.getValueAt(199,0).toString().trim();
			 pomrefresh();
			}
			catch(Exception e)
			{
			 e.printStackTrace();
			}
   }
  }
 );

	JB_pocetak.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
			try
			{
			 // Blank sql_where returns the list to the first 200 rows in descending order.
			 sql_where  = "  ";
			 pomrefresh();
			}
			catch(Exception e)
			{
			 e.printStackTrace();
			}
      }
	 }
	);

	JB_trazi.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent A)
	   {
	   String[] par	 = {"","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_6";

	  
	   try
       {
		  par[6] = w_operater;
	      // Vp04p01_6 receives this frame and only the seven context values; par[7] and par[8]
	      // stay empty.
	      Vp04p01_6.main(par,f1);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
	 }catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );


	JB_stampa.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_3";

	   try
		{
		 if (yk > -1 )
		 {
		  par[6] = w_operater;
		  // par[7] is sifskla, par[8] brojizd and par[9] a fixed "5". Each flag equal to 1 runs
		  // its own print program in turn, so several set flags give several prints and none gives
		  // no print.
		  par[7] = jt.getValueAt(yk, 7).toString();
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = "5";
		  System.out.println("1="+tip_racuna_1);
		  System.out.println("2="+tip_racuna_2);
		  System.out.println("3="+tip_racuna_3);
		  if (tip_racuna_1==1) Vp04p01_3.main(par); 
		  if (tip_racuna_2==1) Vp04p01_33.main(par); 
		  if (tip_racuna_3==1) Vp04p01_32.main(par); 
		  if (tip_racuna_4==1) Vp04p01_3_mpc.main(par);
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
		 }
        else
		 {
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj ponudu za {tampu"));
		}
		}catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );

	JB_help.addActionListener(new ActionListener()
	{
	
	   public void actionPerformed(ActionEvent A)
	   {
	    // The help file path is helpDirectory, a slash, then w_prghelp with ".pdf".
	    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		try {Fun.run(ppp);} catch (Exception e){ e.printStackTrace(); }
   }
  }
 );

	JB_Faktura.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_4";

	   try
       {
        if (yk > -1 )
         {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = jt.getValueAt(yk, 1).toString();
		  par[10]= jt.getValueAt(yk, 7).toString();
          // Receives the same row data as the edit buttons but no frame reference.
          Vp04p01_4.main(par);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za pretvorbu"));
		}
	}catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );


	JB_kloniraj.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p01_8";

	   try
       {
        if (yk > -1 )
         {
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = jt.getValueAt(yk, 1).toString();
		  par[10]= jt.getValueAt(yk, 7).toString();
          // Receives the row's brojizd, date and sifskla plus this frame as its second argument.
          Vp04p01_8.main(par,f1);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
		}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za kloniranje"));
		}
	}catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );
 
 
 /**
  * CREATE CSV file
  */
 	wexport.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
		{
        // par[10] repeats brojizd and par[11] stays empty; par[12] receives the chosen path only
        // after select_CSV returns true with bcsv set.
        int  yk  = jt.getSelectedRow();
	   String[] par	 = {"","","","","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp03p01_3";

	   try
        {
        if (yk > -1 )
         {
		  par[6] = w_operater;
		  par[7] = jt.getValueAt(yk, 7).toString();
		  par[8] = jt.getValueAt(yk, 0).toString();
		  par[9] = "5";
		  par[10] = jt.getValueAt(yk, 0).toString();

		String ppp = "";
		// For brojizd 105 this suggests the file name CSV-PONUDA-105.csv.
		ppp  =  "PONUDA-"+ jt.getValueAt(yk, 0).toString();

		if (select_CSV(ppp))
		 {
		  if (bcsv)
		  {
		  par[12]= outFile;
           Vp04p01_77.main(par);
		  }
		  // Cleared after each export; select_CSV also clears it at its start, so a cancelled
		  // dialog never reuses an old path.
		  bcsv = false;
	      poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
		 }
		}
        else
 	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj ponudu za export"));
		}
 	  }catch (Exception ep) { ep.printStackTrace(); }
 	}
   }
  );


	JB_arhiva.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
        int yk   = jt.getSelectedRow();
	   String[] par	 =  { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  // In this handler par[2] carries w_trgovina and par[3] w_skladiste, the reverse of the other
	  // handlers.
	  par[2] = w_trgovina;
	  par[3] = w_skladiste;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Mp25p01";
	
	  boolean bbbb ;
      // Autorizacija sees par while par[6] still names Mp25p01. A false result shows the
      // not-authorised message and launches nothing.
      bbbb = Autorizacija.Autorizacija(par);

	if (bbbb)
	{
	   try
       {
        if (yk > -1 )
         {
		  par[6] = w_operater;
		  par[7] = "320";
		  // convertColumnIndexToView maps model columns 0 and 2 to their current view positions,
		  // so brojizd and sifpart are read correctly even after columns are dragged. par[7] is a
		  // fixed "320".
		  par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
		  par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString();


	     Do02p01.main(par);
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("pregledo dokumenttt "));
		}
        else
         {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
		}
	}catch (Exception ep) { ep.printStackTrace(); }
   	}
	else
	{
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
	}
   }
  }
 );


	JB_oznfak.addActionListener(new ActionListener()
	{
	   public void actionPerformed(ActionEvent A)
	   {
	   String[] par	 = {"","","","","","","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = "Vp04p03_4";

	   try
       {
      // All selected rows must share the sifpart of the first selected row.
      int[] p_selektirani = jt.getSelectedRows();
        int  i =  0;
        int  i_end =  p_selektirani.length;
		int  yk = 0;
		int  pp  = 0;
		String  brojevi = "";
		int  partner ;
		boolean  ok ;
		if(i_end > 0)
		{
		  par[6] = w_operater;
		  par[7] = w_tipizda;
		  ok     = true;

		 yk  =p_selektirani[0];
		 try
		 {
		 // The first row's sifpart, converted with Fun.Str2Int, is the reference. A differing row
		 // clears ok, shows the same-partner message and stops the loop. Any read exception, such
		 // as from an empty padding row, also clears ok and shows its own message.
		 partner = Fun.Str2Int(jt.getValueAt(yk, 2).toString());
		  for (i = 0; i < i_end ; i++)
		   {
            yk  =p_selektirani[i];
            pp  = Fun.Str2Int(jt.getValueAt(yk, 2).toString());
            if ( partner !=  pp)
			{
			 ok  = false ;
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Sve selektirane stavke moraju imati istog partnera"));
		       break ;
			}
			if (i > 0) brojevi = brojevi +", ";
		    // brojizd values are joined with ", ", so rows 105 and 98 give "105, 98", which
		    // Vp04p01b_9 receives in par[8].
		    brojevi = brojevi + jt.getValueAt(yk, 0).toString();
		   }
		 }
	     catch(Exception ep)
		 {
		 ok  = false ;
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Prazne redove ne treba selektirati"));
	 	 }
		if (ok)
		 {
		 par[8] = brojevi;
	     Vp04p01b_9.main(par,f1);
	 	}
	}
        else
	     {
	     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj radne naloge koje treba ozna~iti"));
		}
	 }catch (Exception ep) { ep.printStackTrace(); }
   }
  }
 );


   poruka =  new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); // top left bottom rigth
   JPanel p1=new JPanel();
   p1.add(poruka,BorderLayout.CENTER);

   // JPanel uses FlowLayout by default, which ignores the BorderLayout constants passed to add, so
   // the buttons simply line up left to right.
   JPanel p=new JPanel();
   p.add(JB_unos,BorderLayout.CENTER);
   p.add(JB_ispravak,BorderLayout.CENTER);
   p.add(JB_ispravakG,BorderLayout.CENTER);
   p.add(JB_help,BorderLayout.CENTER);
   p.add(JB_trazi,BorderLayout.CENTER);
   p.add(JB_pocetak,BorderLayout.CENTER);
   p.add(JB_nazad,BorderLayout.CENTER);
   p.add(JB_stampa,BorderLayout.CENTER);
   p.add(JB_Faktura,BorderLayout.CENTER);
   p.add(JB_kloniraj,BorderLayout.CENTER);
   p.add(wexport,BorderLayout.CENTER);

   JPanel p2=new JPanel();
   p2.add(JB_arhiva,BorderLayout.CENTER);
   p2.add(JB_oznfak,BorderLayout.CENTER);
   p2.add(JB_nabvrije,BorderLayout.CENTER);
   p2.add(JB_Racmp,BorderLayout.CENTER);

   JPanel p3=new JPanel();
   BorderLayout border   = new BorderLayout();
   p3.setLayout(border);
   // Adding p to textControlsPane below removes it from p3, because a Swing component has one
   // parent. p3 then holds only p2 and sits under p through p3.top=p.bottom.
   p3.add(p,BorderLayout.NORTH);
   p3.add(p2,BorderLayout.SOUTH);


	  JPanel textControlsPane = new JPanel();


       // The table is anchored to all form edges except the bottom, which stays 100 above the form
       // bottom. p1, p and p3 stack beneath it, with a gap of 3 between the table and p1 and
       // between p1 and p.
       String[] constraints = {  "jsp.left=form.left",
                                "jsp.right=form.right",
                                "jsp.top=form.top",
                                "jsp.bottom=form.bottom-100",
                                "p1.left=form.left",
                                "p1.right=form.right",
                                "p1.top=jsp.bottom+3",
                                "p.left=form.left",
                                "p.right=form.right",
                                "p.top=p1.bottom+3",
                                "p3.left=form.left",
                                "p3.right=form.right",
                                "p3.top=p.bottom"
			};

	  XmFormLayout mfm = new XmFormLayout(constraints);


	  // Layout the text controls in a panel.
	  textControlsPane.setLayout(mfm);

	  // The name given to add must match the one used in the constraints, or that component is not
	  // placed.
	  textControlsPane.add("jsp",jsp);//SCROOL
	  textControlsPane.add("p1",p1); // PORUKA
	  textControlsPane.add("p",p);//PLOCA ZA DUGME
	  textControlsPane.add("p3",p3);//PLOCA ZA DUGME



	  // Replaces the earlier content pane; jsp already moved into textControlsPane when it was
	  // added there.
	  setContentPane(textControlsPane);
	  addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
	      }
	   }
    );
 }



    /**
     * Shows Date values as dd.MM.yyyy, right-aligned. A null value shows empty, and the locale
     * default format applies only if formatter has been set to null. DateFormat.format accepts
     * only Date or Number and throws for anything else.
     */
    class DateRenderer extends DefaultTableCellRenderer {
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer() { }

	public void setValue(Object value) {
	    if (formatter==null) {
		formatter = DateFormat.getDateInstance();
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    this.setHorizontalAlignment(SwingConstants.RIGHT);
	}
    }


/**
 * Reads the table rows from the database.
 */

   public Object[][] getFileStats() {

	// Runs the list query for w_poduzece, w_godina and w_skladiste, joining t1 to partner t2 and
	// to item rows t3 and summing each header's lines. It always returns a 200-row array whose
	// rows beyond the result set stay null. Any exception, including one from a single bad row, is
	// printed and null is returned.
	try
	{

	String Iznos_filter = "       sum(t3.kolizl*t3.vpcije)  ,"; // bez marze
	// With w_primka_vetura 1, every line amount is multiplied by (1 + stopapos / 100) before
	// summing.
	if (w_primka_vetura==1) Iznos_filter = "       sum(t3.kolizl*t3.vpcije* (1+ (t3.stopapos / 100)) )  ,";// sa marzom
	// The amount is the third column and is read by position with rs.getString(3); the others are
	// read by name. The group by lists every non-summed column so that each header yields one row.
	String sql = "select                     "
	                +" t1.brojizd  ,       t1.datizd   ,"
					+Iznos_filter
	                +"       t1.sifpart  ,"
	                +"       t2.nazpart1 ,"
	                +"       t1.brojfak  ,"
	                +"       t1.datfak   ,"
	                +"       t1.komentar ,"
				    +"       t1.broobr   , "
				    +"       t1.kor_ime  ,"
	                +"       t1.sifskla   "
				    +"  from tpredgla_vp t1 ,tpartner t2 ,tpredsta_vp t3   "
		           +" where   t1.poduzece = ? "
				    +"   and   t1.godizd   = ? "
                    +"   and   t1.sifskla  = ? "
                    +"   and   t1.poduzece = t3.poduzece  " 
				    +"   and   t1.godizd   = t3.godizd    "
 					+"   and   t1.sifskla  = t3.sifskla   "
 					+"   and   t1.brojizd  = t3.brojizd   "
	                +"   and   t2.poduzece = ? "
					+"   and   t2.sifpart  = t1.sifpart  "
					+sql_where
					+sql_filter
					+" group by t1.brojizd  ,"
				    +"       t1.datizd   ,"
	                +"       t1.sifpart  ,"
	                +"       t2.nazpart1 ,"
	                +"       t1.brojfak  ,"
	                +"       t1.datfak   ,"
	                +"       t1.komentar ,"
				    +"       t1.broobr   , "
				    +"       t1.kor_ime  ,"
	                +"       t1.sifskla   "
				    +" order by 1 desc,2 desc "
					+w_limit; // wlimit kontroLise iscitavanje

           // Placeholders 1 to 3 filter t1; placeholder 4 filters t2 by the same w_poduzece.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_godina);
           stmt_read.setString(3, w_skladiste);
           stmt_read.setString(4, w_poduzece);
           ResultSet rs = stmt_read.executeQuery();
	// The size is fixed at 200 whatever the result count, matching w_limit.
	wbrojac =  200 ; // fiksni broj

	Object[][] results = new Object[wbrojac][10];


	  int i = 0;
     for (i = 0; i < wbrojac; i++)
	 {
         if (!rs.next()) break;
		  								// brojizd
		  if (i==0) w_prvi = rs.getString("brojizd");
                  w_zadnji = rs.getString("brojizd");
  		  results[i][0] = rs.getString("brojizd");
		  								// datizd
	try
	{
		  // The text is split as year (0-4), month (5-7) and day (8 on) and rebuilt as dd-MM-yyyy,
		  // the form that the handlers parse back. A null or short value throws, and the cell
		  // receives the current Date object instead.
		  String ddd    = rs.getString("datizd");
		  String dday   = ddd.substring(8);
		  String dmonth = ddd.substring(5,7);
		  String dyear  = ddd.substring(0,4);
		  String novi_datum = dday + "-" + dmonth + "-" + dyear;
 		  results[i][1] = novi_datum;
	}
	catch (Exception sqlf)
	{
 		  results[i][1] = new Date();
	}
 	  								// sifpart
 		  results[i][2] = rs.getString("sifpart");
		  								// nazpart1
	      if (rs.getInt("sifpart")== 999999)
 		  results[i][3] = rs.getString("komentar").trim();
          else
 		  results[i][3] = rs.getString("nazpart1");
 		  								// iznos
	BigDecimal b  = new BigDecimal( 0 );
	BigDecimal a  = new BigDecimal( rs.getString(3));

	// Mode 4 is ROUND_HALF_UP to two decimals, so 12.345 becomes 12.35 and 12.344 becomes 12.34. A
	// null sum makes the BigDecimal constructor throw.
	b = a.setScale(2,4);

	      results[i][4] = b;
		  								// brojfak
 		  results[i][5] = rs.getString("brojfak");
		  								// datfak
	try
	{
		  String ddd    = rs.getString("datfak");
		  String dday   = ddd.substring(8);
		  String dmonth = ddd.substring(5,7);
		  String dyear  = ddd.substring(0,4);
		  String novi_datum = dday + "-" + dmonth + "-" + dyear;
 		  results[i][6] = novi_datum;
	}
	catch (Exception sqlf)
	{
 		  // A missing datfak becomes an empty string, unlike datizd, which falls back to a Date.
 		  results[i][6] = "";
	}
	  								// skladiste
	      results[i][7] = rs.getString("sifskla");
		  								// operater
	      results[i][8] = rs.getString("kor_ime");
		  								// racmp
	      results[i][9] = rs.getString("broobr");

	 }
	 rs.close();
	 stmt_read.close();
	  return results;
	}//try
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return null;
	}

   }



public void pomrefresh()
{
	// Reruns the getFileStats query with the current sql_where, sql_filter and w_primka_vetura,
	// writing into the existing 200 rows with setValueAt. Rows past the result set are blanked to
	// empty strings, so the row count never changes. Errors are printed and can leave the table
	// partly updated. The SQL must stay identical to getFileStats, or refreshed pages differ from
	// the first load.
	try
	{
			String sql = "select                     "
			                  +" t1.brojizd  ,       t1.datizd   ,"
			                  +(w_primka_vetura==1 ? "       sum(t3.kolizl*t3.vpcije* (1+ (t3.stopapos / 100)) )  ," : "       sum(t3.kolizl*t3.vpcije)  ,")
			                  +"       t1.sifpart  ,"
			                  +"       t2.nazpart1 ,"
			                  +"       t1.brojfak  ,"
			                  +"       t1.datfak   ,"
			                  +"       t1.komentar ,"
							  +"       t1.broobr   , "
							  +"        t1.kor_ime  ,"
			                  +"       t1.sifskla   "
							  +"  from tpredgla_vp t1 ,tpartner t2 ,tpredsta_vp t3   "
									+" where   t1.poduzece = ? "
									+"   and   t1.godizd   = ? "
									+"   and   t1.sifskla  = ? "
									+"   and   t1.poduzece = t3.poduzece  "
									+"   and   t1.godizd   = t3.godizd    "
				                    +"   and   t1.sifskla  = t3.sifskla   "
				                    +"   and   t1.brojizd  = t3.brojizd   "
			                        +"   and   t2.poduzece = ? "
									+"   and   t2.sifpart  = t1.sifpart  "
									+sql_where
									+sql_filter
									+" group by t1.brojizd  ,"
									+"       t1.datizd   ,"
									+"       t1.sifpart  ,"
									+"       t2.nazpart1 ,"
									+"       t1.brojfak  ,"
									+"       t1.datfak   ,"
				                    	+"       t1.komentar ,"
							+"       t1.broobr   , "
							+"       t1.kor_ime  ,"
									+"       t1.sifskla   "
							+" order by 1 desc ,2 desc "
									+w_limit;
				System.out.println("pomrefressss");
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_godina);
				stmt_read.setString(3, w_skladiste);
				stmt_read.setString(4, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				wbrojac =  200 ;
				int i = 0;
				for (i = 0; i < wbrojac; i++)
				{
					if (rs.next())
					{
					// brojizd
					if (i==0) w_prvi = rs.getString("brojizd");
						w_zadnji = rs.getString("brojizd");
					jt.setValueAt(rs.getString("brojizd"), i, 0);
					// datizd
					try
					{
						String ddd    = rs.getString("datizd");
						String dday   = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear  = ddd.substring(0,4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						jt.setValueAt(novi_datum, i, 1);
					}
					catch (Exception sqlf)
					{
						// A date that cannot be split falls back to the current Date, as in
						// getFileStats.
						jt.setValueAt(new Date(), i, 1);
					}
					jt.setValueAt(rs.getString("sifpart"), i, 2);
					      // nazpart1
					      if (rs.getInt("sifpart")== 999999)
						jt.setValueAt(rs.getString("komentar").trim(), i, 3);
						  else
						jt.setValueAt(rs.getString("nazpart1"), i, 3);
						  // iznos

					BigDecimal b  = new BigDecimal( 0 );
					BigDecimal a  = new BigDecimal( rs.getString(3));
					b = a.setScale(2,4);
						jt.setValueAt(b, i, 4);
						// brojfak
						jt.setValueAt(rs.getString("brojfak"), i, 5);
					try
					{
						String ddd    = rs.getString("datfak");
						String dday   = ddd.substring(8);
						String dmonth = ddd.substring(5,7);
						String dyear  = ddd.substring(0,4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						jt.setValueAt(novi_datum, i, 6);
					}
					catch (Exception sqlf)
					{
						jt.setValueAt("", i, 6);
					}
						// skladiste
						jt.setValueAt(rs.getString("sifskla"), i, 7);
						// operater
						jt.setValueAt(rs.getString("kor_ime"), i, 8);
						// racmp
						jt.setValueAt(rs.getString("broobr"), i, 9);
					}
					else
					{
					// Padding rows become empty strings, which the handlers later meet as empty
					// cells.
					jt.setValueAt("", i, 0);
					jt.setValueAt("", i, 1);
					jt.setValueAt("", i, 2);
					jt.setValueAt("", i, 3);
					jt.setValueAt("", i, 4);
					jt.setValueAt("", i, 5);
					jt.setValueAt("", i, 6);
					jt.setValueAt("", i, 7);
					jt.setValueAt("", i, 8);
					jt.setValueAt("", i, 9);
					}
				}
				rs.close();
				stmt_read.close();
				}//try
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	
			// Reapplies header renderer, widths and alignments to the same TableColumn objects.
			// Columns 8 and 9 keep the left alignment set in the constructor.
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) {
				((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
	
			jt.getColumnModel().getColumn(0).setPreferredWidth(90);
			jt.getColumnModel().getColumn(1).setPreferredWidth(80);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(220);
	
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	
			// column(0) table cell alignment.
			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
	
			// column(1) table cell alignment.
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_right);
	
			// column(2) table cell alignment.
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_right);
	
			// column(4) table cell alignment.
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(renderer_right);
	
			// column(5) table cell alignment.
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer(renderer_right);
	
			// column(6) table cell alignment.
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(renderer_right);
	
			// column(7) table cell alignment.
			TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer(renderer_right);
}



    /**
     * Formats values with the given DecimalFormat, right-aligned. A null value shows empty, and a
     * value that is not a Double throws ClassCastException.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
	DecimalFormat formatter;
	DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
	DecimalRenderer(DecimalFormat formatter) {
	    this.formatter = formatter;
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setValue(Object value) {
	    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	}
    }


	/**
	 * Read records from tchk.
	 */
	private boolean read_chk()
	{
		// Reads the tchk rows for w_poduzece and program Vp04p01, ordered by the first three
		// columns. The first two rows are skipped, and rows 3 to 7 fill tip_racuna_1 to
		// tip_racuna_5 from their fifth column. Missing rows keep the defaults. A non-numeric
		// value throws and stops the remaining reads, keeping the values already set. The method
		// always returns true.
		try
		{
		String sql = "select * from tchk where  poduzece     = ? "
					+" and program  = 'Vp04p01' "
					+" order by 1,2,3 ";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs = stmt_read.executeQuery();

		rs.next();
		rs.next();
		if(rs.next())
			tip_racuna_1 = Integer.parseInt(rs.getString(5));

		if(rs.next())
			tip_racuna_2 = Integer.parseInt(rs.getString(5));

		if(rs.next())
			tip_racuna_3 = Integer.parseInt(rs.getString(5));

		if(rs.next())
			tip_racuna_4 = Integer.parseInt(rs.getString(5));

		if(rs.next())
			tip_racuna_5 = Integer.parseInt(rs.getString(5));

		rs.close();
		stmt_read.close();
	        }
		catch(Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	return true;
	}



/**
 * Selekcija Csv file-a
 */
 private boolean select_CSV(String par)
 {
		try
		{
		bcsv  = false ;
        // The save dialog is owned by f1, starts in c:\ and suggests "CSV-" + par + ".csv". show
        // blocks until the user closes it.
        FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
		saveFile.setDirectory("c:\\");
		saveFile.setFile("CSV-"+par.trim() + ".csv");
		saveFile.show();
		saveFile.hide();
	    // A cancelled dialog returns a null file name, so the method returns false and leaves bcsv
	    // false. Otherwise outFile becomes the directory joined with the file name.
	    if (saveFile.getFile() == null) return  false ;

	    outFile   = saveFile.getDirectory() + saveFile.getFile();
     	bcsv  = true ;
		return  true;
		}
		catch(Exception sqle)
		{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false ;
		}

 }


/**
 * main(Argumenti komandne linije)
 */

 public static void main(String[] args)
 {
  try
  {
  // args go to the constructor unchanged. Any exception escaping construction, such as too few
  // arguments, is printed, and no window appears.
  Vp04p01 tf = new Vp04p01(args);

   tf.setVisible(true);
  }catch (Exception e)
   {
   e.printStackTrace(); System.out.println("Error in main");
   };
 }// MAIN

}//MAIN CLASS

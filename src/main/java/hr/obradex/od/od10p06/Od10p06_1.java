/*
 * Provides a Swing window for entering each worker's daily hours or allowance amounts into the
 * tradsat_prep table for one company and date. The constructor does the setup in order: it loads
 * settings through IniXml, opens a single JDBC connection, then builds the formatted input fields,
 * the lookup combos, a fixed 999-row read-only table and the buttons, and arranges them with
 * XmFormLayout. ctrl_radnik reloads the day's rows from the database into the table and recomputes
 * the two totals. OK runs ctrl_all and then ins_data inside one transaction; ins_data chooses
 * ins_sat or upd_sat from the w_ispravak flag that citaj_stavku sets. The methods share the field
 * values, the totals, the edit flag, the target row index and the date-part strings, which every
 * method rewrites. main builds the frame and main_1 shows it.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaknada_ComboOd;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvrsat_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Od10p06_1 extends MyJFrame implements ActionListener
 {
 /**
  * Integer formatter with digit grouping turned off, created in the constructor.
  */
 private NumberFormat cijeli_brojevi;
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
    */
   public String w_prghelp = "Od10p06_1"; 
   public String helpDirectory="";
   public String databaseDirectory="";
   public String  sNameOfPdf ="";
   public String  acrobatpath= "";
   public String pdfDirectory ="";
   /**
    * JDBC driver class, URL and login, read from IniXml.opcije in the constructor and used once to
    * open con.
    */
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   /**
    * The one connection that every query uses. OK and Brisanje switch it to manual commit for the
    * length of a save, and the window-closing handler closes it.
    */
   public Connection con;
   /**
    * Session parameters copied from args[0] to args[6]; the report buttons forward the first six
    * as par[0] to par[5].
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";
   public int w_stavka=0;
   public String p_datumk="";
   /**
    * Pattern for the date field, replaced by the configured value; the month specification also
    * formats its month bounds with it.
    */
   public String dateFormat = "dd/MM/yyyy";
   String stdateFormat = "dd.MM.yyyy" ;
   /**
    * Raw worker, date and OJ arguments from args[7] to args[9]; a nonzero i_sifrad means the
    * window was opened for one worker, which locks OJ and date.
    */
   public    String  p_sifrad="";
   public    String  p_datum="";
   public    String  p_oj="";
   public int i_sifrad=0;
   public int i_oj=0;

/**
 * Status line; successes are shown in dark green and validation errors in red.
 */
JLabel poruka;
JSeparator linija;

/**
 * Scratch date parts shared by all methods. Each method re-splits the date field text by fixed
 * positions (day at 0 to 2, month at 3 to 5, year from 6) and joins them as year-month-day into
 * novi_datum for java.sql.Date.valueOf, so any date pattern with two-digit day and month and one
 * separator fits.
 */
public   String  ddd  ;
public    String  dday  ;
public    String  dmonth;
public   String	dyear;
public    String  novi_datum;
public      String werrmsg = "";
public String w_nazpart = "";

public JFormattedTextField w_poduzece , w_oj  ,  w_nazpod  ,
                           w_sifrad   , w_sifvrsat, w_sifnak  , w_brsat,  w_sifpart, 
                           w_datum    , w_ukupno  , w_ukupnoizn;

/**
 * Running totals. d_ukupno sums brsat of rows with oznaka 0 (hours) and d_ukupnoizn sums rows with
 * oznaka 1 (allowance amounts); ctrl_radnik recomputes both, and the insert, update and edit paths
 * adjust them.
 */
public double d_ukupno=0  ;
public double d_ukupnoizn = 0;

private Font totalFont;


public JFrame frame;

/**
 * Lookup combos, each bound to its code field and built for the current company.
 */
public Torgjed_Combo Corgjed;
public Tvrsat_Combo Cvrsat;
public Tnaknada_ComboOd Cnaknad;
public Tradniko_Combo Cradniko;
public Tpartner_Combo Csifpart;

/**
 * Calling window; when it is not null, pomrefresh is called after a delete and when this window
 * closes.
 */
Od10p06 parent;
   Od10p06_1 f1;
   private JTable jt;
   /**
    * Fixed row count of the table grid. getFileStats, clear_table, the padding loop in ctrl_radnik
    * and citaj_broj_stavke all iterate up to it.
    */
   public int wbrojac=999;
    
        /**
         * Table row that ins_data writes the saved entry into; citaj_broj_stavke chooses it.
         */
        public int w_broj_stavke=0;
        /**
         * Edit flag. citaj_stavku sets it to 1, which makes ins_data update instead of insert; it
         * goes back to 0 after an update, when the edited row has vanished, and in clear_table.
         */
        public int w_ispravak = 0;
        final JButton wok;

        /**
         * Eight columns. Column 2 holds either the hours-type code or the allowance code, and
         * column 7 holds the oznaka flag (0 hours, 1 allowance) that tells which.
         */
        String[] titles = {"Šifra", "Prezime i ime", "Šifra", "Naziv vrste sati/naknade", "Broj sati ", "Partner" , "Naziv partnera", "Ozn."};



/**
 * args must hold at least ten entries, in the order stored below; prnt may be null.
 */
public  Od10p06_1(String args[], Od10p06 prnt) throws ParseException 
{
super.setTitle("Dnevni unos sati po radniku"); 
p_poduzece=args[0];
p_nivo=args[1];
p_skladiste=args[2];
p_trgovina=args[3];
p_godina=args[4];
p_status=args[5];
p_operater=args[6];
p_sifrad=args[7];
p_datum=args[8];
p_oj=args[9];
// Numeric forms of the worker and OJ arguments; only i_sifrad decides whether rows load at startup
// and whether OJ and date are locked.
i_sifrad  = Fun.Str2Int(p_sifrad);
i_oj  = Fun.Str2Int(p_oj);
 this.f1  = this; 
   parent = prnt;
try
{
// A failure here is only printed, and building the window continues.
IniXml.IniXml();
}

catch(Exception ep){
  ep.printStackTrace();
}
helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
dbDriver=IniXml.opcije.get("dbDriver","N/A");
dbUrl=IniXml.opcije.get("dbUrl","N/A");
dbUser=IniXml.opcije.get("dbUser","N/A");
dbPassword=IniXml.opcije.get("dbPassword","N/A");      
dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

 /* Uspostava veze sa bazom */
    try {
            String databaseDriverName = this.dbDriver ;
            Class.forName (databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
    }
this.setSize(800, 600);
Fun.center(this);

 cijeli_brojevi = NumberFormat.getIntegerInstance();
 cijeli_brojevi.setGroupingUsed(false);


    // Code fields take plain integer patterns; hours and totals show two decimals with grouping.
    DecimalFormat          f_poduzece     = new DecimalFormat("###0");
    MaskFormatter    f_nazpod = new MaskFormatter("****************************************");
    DecimalFormat    f_sifpart = new DecimalFormat("#####0");
    DecimalFormat          f_sifrad     = new DecimalFormat("###0");
    DecimalFormat          f_sifvrsat     = new DecimalFormat("##0");
    DecimalFormat          f_brsat     = new DecimalFormat("###,###,##0.00");
    DecimalFormat          f_ukupno     = new DecimalFormat("###,###,##0.00");

w_poduzece        = new JFormattedTextField(f_poduzece);
w_oj        = new JFormattedTextField(f_poduzece);

w_nazpod        = new JFormattedTextField(f_nazpod);
w_sifrad        = new JFormattedTextField(f_sifrad);
w_sifvrsat        = new JFormattedTextField(f_sifvrsat);
w_sifnak        = new JFormattedTextField(f_sifvrsat);
w_brsat        = new JFormattedTextField(f_brsat);
w_sifpart        = new JFormattedTextField(f_sifpart);

// The date field parses and shows with the configured pattern and starts at today.
w_datum     = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
w_datum.setValue(new Date());
w_ukupno        = new JFormattedTextField(f_ukupno);
w_ukupnoizn        = new JFormattedTextField(f_ukupno);



// OJ starts from p_trgovina; the worker branch below replaces it with p_oj.
w_poduzece.setValue(new Integer(p_poduzece)); 
w_oj.setValue(new Integer(p_trgovina)); 
w_nazpod.setValue(new String(""));
w_sifrad.setValue(new Integer(0)); 
w_sifvrsat.setValue(new Integer(0)); 
w_sifnak.setValue(new Integer(0)); 
w_brsat.setValue(new Double(0.00)); 
w_sifpart.setValue(new Integer(0)); 
w_ukupno.setValue(new Double(d_ukupno));
w_ukupnoizn.setValue(new Double(d_ukupnoizn));

// Each combo gets the code field it fills, a width and the company code.
Corgjed       = new Torgjed_Combo(w_oj, 35, p_poduzece,50);
Cvrsat       = new Tvrsat_Combo(w_sifvrsat, 35, p_poduzece);
Cnaknad       = new Tnaknada_ComboOd(w_sifnak, 35, p_poduzece);
Cradniko       = new Tradniko_Combo(w_sifrad, 35, p_poduzece);
Csifpart       = new Tpartner_Combo(w_sifpart,15, p_poduzece);

JLabel l_poduzece   	= new JLabel("Poduzeće");
JLabel l_oj   	        = new JLabel("OJ"); 
JLabel l_nazpod   	= new JLabel("");
JLabel l_sifrad     	= new JLabel("Radnik");
JLabel l_sifvrsat   	= new JLabel("Vrsta sati");
JLabel l_sifnak   	= new JLabel("Naknada");
JLabel l_brsat        	= new JLabel("Broj sati/iznos");
JLabel l_sifpart      	= new JLabel("Šifra partnera");
JLabel l_datum   	        = new JLabel("Datum");
JLabel l_ukupno   	= new JLabel("Ukupno sati");
JLabel l_ukupnoizn   	= new JLabel("Ukupno iznos");

l_poduzece.setLabelFor(w_poduzece);
l_oj.setLabelFor(w_oj);
l_nazpod.setLabelFor(w_nazpod);
l_sifpart.setLabelFor(w_sifpart);
l_sifrad.setLabelFor(w_sifrad);
l_sifvrsat.setLabelFor(w_sifvrsat);
l_sifnak.setLabelFor(w_sifnak);
l_brsat.setLabelFor(w_brsat);

 
w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica"));
w_nazpod.setToolTipText(Fun.Convert(""));
w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
w_sifrad.setToolTipText(Fun.Convert("Radnik"));
w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
w_sifnak.setToolTipText("Šifra naknade");
w_brsat.setToolTipText(Fun.Convert("Broj sati / iznos naknade"));
w_datum.setToolTipText(Fun.Convert("Datum za koji unosimo sate"));

// A missing or non-numeric worker argument is ignored, and the field keeps 0.
w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
w_oj.setValue(new Integer(p_trgovina));
try{
w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
}
catch(Exception e1){};
// When opened for a worker, OJ is forced to p_oj and OJ, its combo and the date are disabled, so
// every entry lands on the given unit and day.
if(i_sifrad==0 ?false :true ){
w_oj.setValue(new Integer(i_oj));
w_oj.setEnabled(false);
Corgjed.getComponent(0).setEnabled(false);
w_datum .setEnabled(false);
                            }

// Above level 2 the user is kept on their own OJ; ctrl_radnik filters on the same condition.
if(Fun.Str2Int(this.p_nivo) > 2 ){
w_oj.setEnabled(false);
Corgjed.getComponent(0).setEnabled(false);
                            }


// Overrides the date field with the day, month and year cut from args[8]. The time of day stays at
// the current time, and any parse or length error leaves today's date.
try {

ddd        = args[8]  ;
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);

    w_datum.setValue(new Date());
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datum.getValue() );
    dod.set(dod.DATE,    Integer.parseInt(dday ));
    dod.set(dod.MONTH,   Integer.parseInt(dmonth) - 1);
    dod.set(dod.YEAR,    Integer.parseInt(dyear));

    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis() );
    w_datum.setValue(odset);

}
catch(Exception e1){};

// Company code and name are display only; the totals can neither be edited nor focused, and they
// use a large bold right-aligned font.
w_poduzece.setEnabled(false);
w_nazpod.setEnabled(false);
w_ukupno.setEditable(false);
w_ukupno.setFocusable(false);
w_ukupnoizn.setEditable(false);
w_ukupnoizn.setFocusable(false);
totalFont  = new Font("Helvetica", Font.BOLD,20);
w_ukupno.setFont( totalFont);
w_ukupno.setHorizontalAlignment(w_ukupno.RIGHT);
w_ukupnoizn.setFont( totalFont);
w_ukupnoizn.setHorizontalAlignment(w_ukupnoizn.RIGHT);


w_poduzece.setColumns(3);
w_oj.setColumns(3);
w_nazpod.setColumns(20);
w_sifrad.setColumns(3);
w_sifvrsat.setColumns(2);
w_sifnak.setColumns(2);
w_brsat.setColumns(5);
w_sifpart.setColumns(5);
w_datum.setColumns(8);
w_ukupno.setColumns(8);
w_ukupnoizn.setColumns(8);

poruka = new JLabel(" ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());
linija = new JSeparator();
linija.setForeground(Color.black.darker());



// Focus that reaches the company field is passed straight on to the date.
w_poduzece.addFocusListener(new FocusAdapter() 
{
	public void focusGained(FocusEvent e) 
	{
w_datum.requestFocus();
	}
});


// Leaving the worker field reloads the table. Any code of 0 or more triggers this, and 0 makes
// ctrl_radnik load every worker's rows for the day.
w_sifrad.addFocusListener(new FocusAdapter() 
{
	public void focusLost(FocusEvent e)
	{
if ( Integer.parseInt(w_sifrad.getText()) >= 0 )
	{
	ctrl_radnik();
	}
    }
});

w_sifvrsat.addFocusListener(new FocusAdapter() 
{
	public void focusGained(FocusEvent e) 
	{

	}
});  

w_sifnak.addFocusListener(new FocusAdapter() 
{
	public void focusGained(FocusEvent e) 
	{

	}
});  

w_brsat.addFocusListener(new FocusAdapter() 
{
	public void focusGained(FocusEvent e) 
	{

	}
});  



        // The table is built over a fixed grid of wbrojac blank rows that later code overwrites in
        // place; no rows are ever added.
        Object[][] stats = getFileStats();
 
        
         // Cells are read-only; edits go through the input fields and the Ispravak button.
         jt = new JTable(stats, titles) 
         {
            public boolean isCellEditable(int rowIndex, int mColIndex) 
	    {
            	return false ;
            }
        };
        

         
         // Only single cells are selectable; getSelectedRow still returns the row of the selected
         // cell, which Ispravak and Specifikacija rely on.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setSelectionBackground(new Color(221,255,242));
         jt.setRowSelectionAllowed(false);
         jt.setColumnSelectionAllowed(false);
         jt.setCellSelectionEnabled(true);

	Font pomfont=new Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont);

     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	Enumeration enum1 = jt.getColumnModel().getColumns();

	while (enum1.hasMoreElements()) 
		{
		    ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

         // Column widths follow the titles order: codes narrow, names wide, flag narrowest.
         jt.getColumnModel().getColumn(0).setPreferredWidth(80);
         jt.getColumnModel().getColumn(1).setPreferredWidth(270);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(270);
         jt.getColumnModel().getColumn(4).setPreferredWidth(80);
         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
         jt.getColumnModel().getColumn(6).setPreferredWidth(270);
         jt.getColumnModel().getColumn(7).setPreferredWidth(30);




// Right-aligns the worker code, entry code, amount and partner code columns.
DefaultTableCellRenderer right = new DefaultTableCellRenderer();
right.setHorizontalAlignment(JLabel.RIGHT);

DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
centar.setHorizontalAlignment(JLabel.CENTER);


TableColumn  c0   = jt.getColumnModel().getColumn(0);
c0.setCellRenderer(right);
TableColumn  c2   = jt.getColumnModel().getColumn(2);
c2.setCellRenderer(right);
TableColumn  c4   = jt.getColumnModel().getColumn(4);
c4.setCellRenderer(right);
TableColumn  c5   = jt.getColumnModel().getColumn(5);
c5.setCellRenderer(right);


        JScrollPane jsp = new JScrollPane(jt);



final JPanel textControlsPane = new JPanel();


wok      = new JButton("OK");
JButton wispravak = new JButton("Ispravak");
JButton wbrisanje = new JButton("Brisanje");
JButton wstavka = new JButton("Stavka");
JButton wstampa   = new JButton("Štampa");
JButton wspecifikacija   = new JButton("Specifikacija");
JButton wcancel  = new JButton(Fun.Convert("Clear"));
JButton whelp  = new JButton(Fun.Convert("Pomo}"));


wok.setMnemonic (KeyEvent.VK_O);
wispravak.setMnemonic (KeyEvent.VK_I);
wbrisanje.setMnemonic (KeyEvent.VK_B);
wstampa.setMnemonic (KeyEvent.VK_P);
wcancel.setMnemonic (KeyEvent.VK_C);
whelp.setMnemonic (KeyEvent.VK_H);



JButton JB_rek =     new JButton(Fun.Convert("Rekapitulacija"));
JB_rek.setMnemonic (KeyEvent.VK_R);


// Saves the entry: after ctrl_all passes, ins_data runs with auto-commit off. A false result is
// turned into an exception so that the insert or update is rolled back and its message is shown,
// and auto-commit is switched back on either way.
wok.addActionListener(
 new ActionListener()
{
public void actionPerformed(ActionEvent e)
 {
 poruka.setText(" ");
if (ctrl_all())
       {
         poruka.setText(" ");
	 try	{
                    con.setAutoCommit(false);

			if( !ins_data()  )
		              throw new Exception(" Greska kod dodavanja  !!");

                        con.commit();
                }
	 catch (Exception sqle)
		{  		
		try {
                    con.rollback();

                    con.setAutoCommit(true);
                    System.out.println( "rollback"  );
			Fun.ErrDialog( null,   sqle.getLocalizedMessage()  );
			}
			catch (Exception e1) { }
		}

		try	{
			con.setAutoCommit(true);
			}
		catch (Exception e1) { }
}
}
}
);


// Loads the selected table row into the input fields for editing; with no selected row only the
// red prompt appears.
wispravak.addActionListener(
 new ActionListener()
{
public void actionPerformed(ActionEvent e)
 {
 poruka.setText(" ");
int yk = jt.getSelectedRow();

    try{
    if(yk > -1  )
      {    
       citaj_stavku(yk);
    } 
       else {
    poruka.setForeground(Color.red);
    poruka.setText(    Fun.Convert("Selektiraj stavku za ispravak")   ); 
    }
}
catch(Exception ep){
  ep.printStackTrace();
}

         
}
}
);




// Deletes the entry currently loaded in the fields, which needs a nonzero hours or allowance code.
// After confirmation the delete runs in its own transaction; on success the parent is refreshed,
// the code and amount fields are reset, and the table is cleared and reloaded for the worker.
wbrisanje.addActionListener(
 new ActionListener()
{
public void actionPerformed(ActionEvent e)
{
 poruka.setText(" ");
    try{
if ((Integer.parseInt(w_sifvrsat.getText().trim()) == 0) &&
    (Integer.parseInt(w_sifnak.getText().trim()) == 0)) 
    {
    poruka.setForeground(Color.red);
    poruka.setText(    Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! ")   ); 
    }
else
    {
    if(    Fun.DaNeDialog(null,   Fun.Convert("@elite li stvarno brisati stavku ? ")  )    )
      {

        try	{
                    con.setAutoCommit(false);

			if( !brisi_stavku()  )
		              throw new Exception(" Greska kod brisanja  !!");

                        con.commit();
		if(parent != null)
		parent.pomrefresh();

w_sifvrsat.setValue(new Integer(0));
w_sifnak.setValue(new Integer(0));
w_brsat.setValue(new Double(0.00));
w_sifrad.requestFocus();
clear_table();
ctrl_radnik();
                }
	 catch (Exception sqle)
		{  		
		try {
                    con.rollback();

                    con.setAutoCommit(true);
                    System.out.println( "rollback"  );
			Fun.ErrDialog( null,   sqle.getLocalizedMessage()  );
			}
			catch (Exception e1) { }
		}

		try	{
			con.setAutoCommit(true);
			}
		catch (Exception e1) { }
      }
   }
}


catch(Exception ep){
  ep.printStackTrace();
}
   
}
}
);


// Checks whether the company field is editable, then fills a parameter array from the session
// values; only the status label is changed here.
wstavka.addActionListener(
 new ActionListener()
{
public void actionPerformed(ActionEvent e)
 {

 poruka.setText(" ");
        if(w_poduzece.isEditable()  )
           {
            poruka.setText( " Prije ispravka bilo bi poželjno unesti nesto ! ");
            }
            else
       {

String par[]={"","","","","","","","",""};
par[0]=p_poduzece;
par[1]=p_nivo;  
par[2]=p_skladiste;
par[3]=p_trgovina;  //poslovnica
par[4]=p_godina;
par[5]=p_status;
par[6]="Od10p06_3";
                                    try
                                        {
				      par[6]=p_operater;
                                      par[7]="0";
				      par[8]="";
                                                       poruka.setForeground(Color.red); 
						       poruka.setText(  Fun.Convert(" ") );
                                        }
					
                             catch(Exception ep){
                              ep.printStackTrace();
                           }   
      
poruka.setText(" ");


         
           } 
}
}
);


// Prints one day's entries for the worker in the field once the authorization check for program
// code Od10p06_11 passes. par[6] carries the program code for that check and is then replaced by
// the operator.
wstampa.addActionListener(
  new ActionListener()
 {
 public void actionPerformed(ActionEvent e)
  {
    try
  {
String par[]={"","","","","","","","","","","","","","","","","",""};
par[0]=p_poduzece;
par[1]=p_nivo;
par[2]=p_skladiste;
par[3]=p_trgovina;  //poslovnica
par[4]=p_godina;
par[5]=p_status;
par[6]="Od10p06_11";

    if(Autorizacija.Autorizacija(par))
      {
                                    try
                                        {
                                        par[6]=p_operater;  


String filter = "";

// Date bounds go to the report as day-month-year in par[7] and par[8]; the SQL filter uses the
// same day twice.
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;


             par[7] =  dday +
                       "-" +
                       dmonth  +
                       "-" +
                       dyear;

             par[8] = dday +
                       "-" +
                       dmonth  +
                       "-" +
                       dyear;
// The filter is an SQL fragment that the report appends to its own query on alias t1.
filter = filter +  " and t1.datum between '" + java.sql.Date.valueOf(novi_datum) + "' "; 
filter = filter +  " and '" + java.sql.Date.valueOf(novi_datum) + "' ";

par[9] = w_sifrad.getText();
par[10] = w_sifrad.getText();

par[11] = "0";
par[12] = "999999";


// A worker code of 12 gives " and t1.sifrad between 12  and  12 ", so one worker is selected.
// Blank text throws here, and the outer handler only prints the error.
int sifrad = Integer.parseInt(w_sifrad.getText().trim());
filter = filter + " and t1.sifrad between " + sifrad + " "; 
filter = filter + " and  " + sifrad + " ";

// The partner range is fixed at 0 to 999999, in both par[11]/par[12] and the filter.
filter = filter + " and t1.sifpart between " + "0" + " "; 
filter = filter + " and  " + "999999" + " ";

par[13]= filter;

par[14]= " ";


Od10p06_11 myprg = new Od10p06_11();                           
myprg.main(par);
                                                                                                    poruka.setForeground(Color.red); 
						       poruka.setText(  Fun.Convert("") );
					    }
                         catch(Exception ep){
                              ep.printStackTrace();
                           }   
}
     else 
        {

           Fun.Greska(null);
         }
 
  
       poruka.setText( Fun.Convert(" "));  

   }
catch (Exception ex)
  {
 ex.printStackTrace();
 }
}
}
);


//izvjes_mjesec
wspecifikacija.addActionListener(
  new ActionListener()
 {
 public void actionPerformed(ActionEvent e)
  {
    try  {
String par[]={"","","","","","","","","","","","","","","","","",""};
par[0]=p_poduzece;
par[1]=p_nivo;
par[2]=p_skladiste;
par[3]=p_trgovina;  //poslovnica
par[4]=p_godina;
par[5]=p_status;
par[6]="Od10p06_14";

    if(Autorizacija.Autorizacija(par))
      {
      try
      {
      par[6]=p_operater;


      String filter = "";

      // Moves the date to day 1 for the lower bound, then to getActualMaximum of the month for the
      // upper bound, for example 30 in a 30-day month.
      java.util.Date ddt = (java.util.Date) w_datum.getValue();
      GregorianCalendar datum = new GregorianCalendar();

      datum.setTime(ddt);
      datum.set(GregorianCalendar.DATE,1);
      ddt.setTime(  datum.getTimeInMillis() );

      par[7] = Fun.FormatDate(ddt, dateFormat  );

      datum.set(GregorianCalendar.DATE,datum.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
      ddt.setTime(  datum.getTimeInMillis() );

      par[8] = Fun.FormatDate( ddt, dateFormat  );

             // Worker range: the worker in the field if it is nonzero; otherwise the worker of the
             // selected table row if that is nonzero; otherwise all workers, 0 to 999999.
             if (Fun.Str2Int(w_sifrad.getText()) != 0 ) {
      par[9] = w_sifrad.getText();
      par[10] = w_sifrad.getText();
} else {
        int yk = jt.getSelectedRow();
             if (yk > -1 && Fun.Str2Int(jt.getValueAt(yk, 0).toString()) != 0 ) { 
      par[9] = jt.getValueAt(yk, 0).toString();
      par[10] = jt.getValueAt(yk, 0).toString();
} else {
      par[9] = "0";
      par[10] = "999999";
       }
        }


      // OJ range is the single unit in the OJ field.
      par[11]= w_oj.getText();
      par[12]= w_oj.getText();

     Od10p06_15 myprg = new Od10p06_15(par); 
            try {
		      myprg.wait(1);
	           } catch (Exception e1) { }

      poruka.setForeground(Color.red);
               poruka.setText(  Fun.Convert("") );
           }
         catch(Exception ep){
               ep.printStackTrace();
                 poruka.setText(ep.getMessage());
                                                     }
}
     else {

           Fun.Greska(null);
         }
       poruka.setText( Fun.Convert(" "));
   }
catch (Exception ex)
  {
 ex.printStackTrace();
 }
}
}
);








// Resets the worker, codes, amount and both totals, blanks the table and returns focus to the
// worker field; partner and date keep their values.
wcancel.addActionListener( new ActionListener()
{
  public void actionPerformed(ActionEvent e)
  {
         w_sifrad.setValue(new Integer(0)); 
         w_sifvrsat.setValue(new Integer(0));
         w_sifnak.setValue(new Integer(0)); 
         d_ukupno=0.0;
         d_ukupnoizn=0.0;
         w_ukupno.setValue(new Double(d_ukupno)); 
         w_ukupnoizn.setValue(new Double(d_ukupnoizn)); 
         w_brsat.setValue(new Double(0.00));
         clear_table();
         w_sifrad.setEditable(true);  
         w_sifrad.requestFocus();    
  }
}
);


// Hands the help PDF path to Fun.run; errors are only printed.
whelp.addActionListener(
 new ActionListener()
{
public void actionPerformed(ActionEvent A)
 {

String ppp[]={ helpDirectory + "/" + w_prghelp + ".pdf" };

        try
        {
                Fun.run(ppp);
        }
              catch(Exception e){
                                 e.printStackTrace();}

         
}
}
);


// Opens the recapitulation program once the check for code Od10p06_10 passes, with the operator in
// par[6].
JB_rek.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent A)
 {

String par[]={"","","","","","",""};
par[0]=p_poduzece;
par[1]=p_nivo;
par[2]=p_skladiste;
par[3]=p_trgovina;  //poslovnica
par[4]=p_godina;
par[5]=p_status;
par[6]="Od10p06_10";

    if(Autorizacija.Autorizacija(par))
      {
                                    try
                                        {
				      par[6]=p_operater;
                Od10p06_10.main(par);
                              poruka.setForeground(Color.red);
						       poruka.setText(  Fun.Convert("") );
                                            }
                         catch(Exception ep){
                              ep.printStackTrace();
                           }   
      }
     else 
        {

           Fun.Greska(f1);
         }
}
}
);




// One-cell grid panel that holds the status line across the window.
JPanel por  = new JPanel();
por.setLayout (new GridLayout ());
por.add (poruka);

por.setPreferredSize(new Dimension(590, 20));


 // Shows the company name for the session year; if the lookup fails, a red message is shown and
 // the window is still built.
 try{
    w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)) );

     }
      catch(Exception sqle)
     {
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert( "Poduze}e ne postoji u TPODUZECE - Fatal error !!!"));
     };


// Layout rules for XmFormLayout, each tying a named component edge to another edge or to the form.
// The names must match those passed to add below. Rows run top to bottom: company, OJ, date,
// separator, worker, hours type, allowance, amount, partner. The totals sit on the right, the
// table fills the space between the partner row and the status line, and the buttons run along the
// bottom, with Specifikacija starting at the horizontal centre.
String  constraints[] = {
    "l_poduzece.top=form.top+20",
    "l_poduzece.left=form.left+20",

    "w_poduzece.vcenter=l_poduzece.vcenter",
    "w_poduzece.left=w_sifpart.left",

    "w_nazpod.vcenter=l_poduzece.vcenter",
    "w_nazpod.left=w_datum.right+10",


    "l_oj.top=l_poduzece.bottom+12",
    "l_oj.left=l_poduzece.left",

    "w_oj.vcenter=l_oj.vcenter",
    "w_oj.left=w_poduzece.left",

    "Corgjed.vcenter=l_oj.vcenter",
    "Corgjed.left=w_nazpod.left",
    "Corgjed.right=form.right-20",


    "l_datum.top=l_oj.bottom+12",
    "l_datum.left=l_poduzece.left",

    "w_datum.vcenter=l_datum.vcenter",
    "w_datum.left=w_poduzece.left",

    "linija.top=l_datum.bottom+10",
    "linija.left=form.left+20",
    "linija.right=form.right-20",

    "l_sifrad.top=linija.bottom+15",
    "l_sifrad.left=l_poduzece.left",

    "w_sifrad.vcenter=l_sifrad.vcenter",
    "w_sifrad.left=w_poduzece.left",

    "Cradniko.vcenter=l_sifrad.vcenter",
    "Cradniko.left=w_nazpod.left",
    "Cradniko.right=w_nazpod.right",


    "l_sifvrsat.top=l_sifrad.bottom+12",
    "l_sifvrsat.left=l_poduzece.left",

    "w_sifvrsat.vcenter=l_sifvrsat.vcenter",
    "w_sifvrsat.left=w_poduzece.left",

    "Cvrsat.vcenter=l_sifvrsat.vcenter",
    "Cvrsat.left=w_nazpod.left",
    "Cvrsat.right=Corgjed.right",


    "l_sifnak.top=l_sifvrsat.bottom+12",
    "l_sifnak.left=l_poduzece.left",

    "w_sifnak.vcenter=l_sifnak.vcenter",
    "w_sifnak.left=w_poduzece.left",

    "Cnaknad.vcenter=l_sifnak.vcenter",
    "Cnaknad.left=Cvrsat.left",
    "Cnaknad.right=Cvrsat.right",

    "l_brsat.top=l_sifnak.bottom+15",
    "l_brsat.left=l_poduzece.left",

    "w_brsat.vcenter=l_brsat.vcenter",
    "w_brsat.left=w_poduzece.left",

    "l_sifpart.top=l_brsat.bottom+12",
    "l_sifpart.left=l_brsat.left",

    "w_sifpart.vcenter=l_sifpart.vcenter",
    "w_sifpart.left=l_sifpart.right+10",
    "Csifpart.vcenter=l_sifpart.vcenter",
    "Csifpart.left=Cvrsat.left",
    "Csifpart.right=w_nazpod.right",


    "l_ukupno.vcenter=l_brsat.vcenter",
    "l_ukupno.right=w_ukupno.left-20",

    "w_ukupno.vcenter=l_ukupno.vcenter",
    "w_ukupno.right=form.right-20",

    "l_ukupnoizn.vcenter=l_sifpart.vcenter",
    "l_ukupnoizn.left=l_ukupno.left",

    "w_ukupnoizn.vcenter=l_ukupnoizn.vcenter",
    "w_ukupnoizn.left=w_ukupno.left",

   "jsp.top=l_sifpart.bottom+20",
    "jsp.left=form.left",
    "jsp.right=form.right",
    "jsp.bottom=por.top-10",
    "por.bottom=wcancel.top-4",
    "por.hcenter=form.hcenter",
    "wok.bottom=form.bottom-8",
    "wok.right=wispravak.left-4",
    "wispravak.bottom=form.bottom-8",
    "wispravak.top=wok.top",
    "wispravak.right=wbrisanje.left-4",
    "wbrisanje.bottom=form.bottom-8",
    "wbrisanje.top=wok.top",
    "wbrisanje.right=wstampa.left-4",
    "wstampa.bottom=form.bottom-8",
    "wstampa.top=wbrisanje.top",
    "wstampa.right=wspecifikacija.left-4",
    "wspecifikacija.bottom=form.bottom-8",
    "wspecifikacija.top=wbrisanje.top",
    "wspecifikacija.left=form.hcenter",
    "wcancel.bottom=wok.bottom",
    "wcancel.top=wok.top",
    "wcancel.left=wspecifikacija.right+4",
    "whelp.bottom=wcancel.bottom",
    "whelp.top=wcancel.top",
    "whelp.left=wcancel.right+4",
    "JB_rek.bottom=whelp.bottom",
    "JB_rek.top=whelp.top",
    "JB_rek.left=whelp.right+4",
    };

        XmFormLayout mfm = new XmFormLayout(constraints);

       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300,300));


       // The string given to add is the name the constraints above refer to.
       textControlsPane.add("l_poduzece", l_poduzece);
       textControlsPane.add("w_poduzece", w_poduzece);

       textControlsPane.add("l_oj", l_oj);
       textControlsPane.add("w_oj", w_oj);
       textControlsPane.add("Corgjed", Corgjed);

       textControlsPane.add("l_datum", l_datum);
       textControlsPane.add("w_datum", w_datum);


       textControlsPane.add("w_nazpod", w_nazpod);

       textControlsPane.add("l_sifrad", l_sifrad);
       textControlsPane.add("w_sifrad", w_sifrad);


       textControlsPane.add("l_sifvrsat", l_sifvrsat);
       textControlsPane.add("w_sifvrsat", w_sifvrsat);
       textControlsPane.add("Cvrsat", Cvrsat);

       textControlsPane.add("l_sifnak", l_sifnak);
       textControlsPane.add("w_sifnak", w_sifnak);
       textControlsPane.add("Cnaknad", Cnaknad);


       textControlsPane.add("l_brsat", l_brsat);
       textControlsPane.add("w_brsat", w_brsat);

       textControlsPane.add("Cradniko", Cradniko);

       textControlsPane.add("l_sifpart", l_sifpart);
       textControlsPane.add("w_sifpart", w_sifpart);
       textControlsPane.add("Csifpart", Csifpart);


       textControlsPane.add("l_ukupno", l_ukupno);
       textControlsPane.add("w_ukupno", w_ukupno);

       textControlsPane.add("l_ukupnoizn", l_ukupnoizn);
       textControlsPane.add("w_ukupnoizn", w_ukupnoizn);

       textControlsPane.add("linija", linija);
       textControlsPane.add("jsp", jsp);
       textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wspecifikacija", wspecifikacija);
        textControlsPane.add("wispravak", wispravak);
        textControlsPane.add("wbrisanje", wbrisanje);
        textControlsPane.add("JB_rek", JB_rek);

setContentPane( textControlsPane);


// Fills the table at startup when a worker was passed in.
citaj_podatke();

}

/**
 * Required by ActionListener; every button uses its own anonymous listener.
 */
public void actionPerformed(ActionEvent e)
{
}

/**
 * Checks the entry before saving; each failure focuses the field concerned, shows a red message
 * and returns false, while a database error returns false after printing only. Rules: the worker
 * must be nonzero and exist; exactly one of hours type and allowance must be nonzero and exist; a
 * partner of 0 means none and clears w_nazpart, otherwise the partner must exist and its name is
 * kept for table column 6.
 */
private boolean ctrl_all()
 {
int sat=0;
int nak=0;

        if (  Fun.Str2Int(w_sifrad.getText().trim()) == 0 ) {

        w_sifrad.requestFocus();
	poruka.setForeground(Color.red);
	poruka.setText(  Fun.Convert("Unos radnika je obavezan ! "));
	return false;
            }


        sat=  Fun.Str2Int(w_sifvrsat.getText().trim());
        nak=  Fun.Str2Int(w_sifnak.getText().trim());

        // sat=3 with nak=0 passes to the hours-type check; both nonzero or both zero is rejected
        // here.
        if (sat != 0) 
            {
               if (nak != 0) 
                    {
                        w_sifvrsat.requestFocus();
	                poruka.setForeground(Color.red);
	                poruka.setText("Unose se sati ili naknade, ne oboje!");
	                return false;
                    }
            }
	else  
     	  {
           if (nak == 0) 
              {
               w_sifvrsat.requestFocus();
	       poruka.setForeground(Color.red);
                poruka.setText("Obavezan unos sati ili naknada!");
	return false;
              }
          }

    try
        {

        String sql = "select sifrad from tradniko where  " +
                         "     poduzece = " + this.p_poduzece + " " +
                         " and  sifrad   = " + Integer.parseInt(w_sifrad.getText().trim()) ;

        Statement stmt_read = this.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
                    if (!rs.next())
                    {
		    poruka.setForeground(Color.red);
	            poruka.setText(  Fun.Convert("Radnik ne postoji !! "));

            w_sifrad.requestFocus();

                    stmt_read.close();
                    return false;
                    }
                    stmt_read.close(); 

        }
catch(Exception sqle)
        {

           sqle.printStackTrace();
           System.out.println( sqle.getMessage());
           return false;

        };


   // Only the code that was entered is looked up: tvrsat for hours, tnaknad for allowances.
   if (sat !=0)
	{
	try
        {

	String sql = "select sifvrsat from tvrsat where  " +
                         "     poduzece = " + this.p_poduzece + " " +
                         " and  sifvrsat = " + Integer.parseInt(w_sifvrsat.getText().trim()) ;
        Statement stmt_read = this.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
                    if (!rs.next())
                    {
		    poruka.setForeground(Color.red);
	            poruka.setText(  Fun.Convert("Vrsta sati ne postoji !! "));

            w_sifvrsat.requestFocus();

                    stmt_read.close();
                    return false;
                    }
                    stmt_read.close(); 

        }
catch(Exception sqle)
        {

           sqle.printStackTrace();
           System.out.println( sqle.getMessage());
           return false;

        };	
	}

   if (nak !=0)
	{
	try
        {

	String sql = "select sifnak from tnaknad where  " +
                         "     poduzece = " + this.p_poduzece + " " +
                         " and  sifnak   = " + Integer.parseInt(w_sifnak.getText().trim()) ;
        Statement stmt_read = this.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
                    if (!rs.next())
                    {
		    poruka.setForeground(Color.red);
	            poruka.setText(  Fun.Convert("Vrsta naknade ne postoji !! "));

            w_sifnak.requestFocus();

                    stmt_read.close();
                    return false;
                    }
                    stmt_read.close(); 

        }
catch(Exception sqle)
        {

           sqle.printStackTrace();
           System.out.println( sqle.getMessage());
           return false;

        };	
	}


	// w_nazpart is set only on this path and is read by ins_data when it writes the table row.
	if(Integer.parseInt(w_sifpart.getText())==0)
		w_nazpart ="";
	else
	{
        try
        {
        String sql = "select nazpart1 from tpartner where        poduzece = " + this.p_poduzece + " and  sifpart = " + Integer.parseInt(w_sifpart.getText().trim()) ;
        Statement stmt_read = this.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
                    if (!rs.next())
                    {
		    poruka.setForeground(Color.red);
	            poruka.setText(  Fun.Convert("Partner ne postoji !! "));

            w_sifpart.requestFocus();

                    stmt_read.close();
                    return false;
                    }
                 else
                    w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
                    stmt_read.close();

        }
catch(Exception sqle)
        {

           sqle.printStackTrace();
           System.out.println( sqle.getMessage());
           return false;

        };
	}


	return true;
}

/**
 * Reloads the table from tradsat_prep for the company and the field date, optionally for one
 * worker, and recomputes both totals. Returns false on any exception, including more rows than the
 * grid holds, since setValueAt past row wbrojac throws; the totals are then left unchanged.
 */
private boolean ctrl_radnik()
{
try
{
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;
}
catch(Exception sqlf)
{System.out.println(sqlf);}

try
{
// The left joins pull the worker, partner, hours-type and allowance names. For oznaka 0 the code
// and name come from tvrsat, otherwise from tnaknad, and both are aliased sifvrsat/nazsat so that
// table columns 2 and 3 hold whichever applies.
String sql = " select         t1.sifrad   ,  t6.prezime  ,  t6.ime      , "+
             " t1.sifpart  ,  t1.oznaka   ,   case when t1.oznaka=0 " +
             " then t1.sifvrsat "+
             " else t1.sifnak " + 
             " end as sifvrsat, " +

             "  t1.brsat           , " +
             " case when t1.oznaka=0 " +
             " then t2.nazsat " +
             " else t5.naznak " +
             " end as nazsat, " +
             " " +
             " t4.nazpart1 " +
             " " +
             " from   tradsat_prep t1 left join tvrsat t2             on           t2.poduzece =  t1.poduzece  " +
             " and         t2.sifvrsat =  t1.sifvrsat       left join tpartner t4                on                   t4.poduzece = t1.poduzece " +
             " and           t4.sifpart  = t1.sifpart            left join tnaknad t5                 on            t5.poduzece = t1.poduzece " +
             " and         t5.sifnak   = t1.sifnak        left join tradniko t6               on            t6.poduzece = t1.poduzece " +
             " and         t6.sifrad   = t1.sifrad   where         t1.poduzece =  " + this.p_poduzece + "  and " +
       "    t1.datum    = '" + java.sql.Date.valueOf(dyear +
             "-" +
             dmonth +
             "-" +
             dday ) + "' "
             ;

// A worker code of 0 leaves out the worker filter, so every worker's rows for the day are listed.
if (Fun.Str2Int(w_sifrad.getText()) != 0 ) {
sql = sql  + "  AND   t1.sifrad   =  " + Integer.parseInt(w_sifrad.getText().trim());
                                           }
// Same level rule as the constructor: rows without an OJ or on the user's own OJ.
if(Fun.Str2Int(this.p_nivo) > 2 ){
sql = sql + " and (oj=0 or oj=" + this.p_trgovina + ")";
                                  }
// Sorts by worker code, then by the combined entry code.
sql = sql + " order by 1,6";


Statement stmt_read = this.con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);

int brojac=0;
int oznaka=0;

d_ukupno=0;
d_ukupnoizn=0;
      
   while(rs.next()){
                jt.setValueAt(rs.getString("sifrad"), brojac, 0);
                jt.setValueAt(  Fun.myGetString(rs, "prezime").trim()  + " " + Fun.myGetString(rs, "ime").trim() , brojac, 1);
                jt.setValueAt(rs.getString("sifvrsat"), brojac, 2);           
                jt.setValueAt(rs.getString("nazsat"), brojac, 3);
                jt.setValueAt(rs.getString("brsat"), brojac, 4);
                jt.setValueAt(rs.getString("sifpart"), brojac, 5);
                jt.setValueAt(rs.getString("nazpart1"), brojac, 6);
                oznaka= Fun.myGetInt(rs, "oznaka");
                jt.setValueAt(new Integer(oznaka), brojac, 7);
                // The amount goes to the allowance total when oznaka is 1 and to the hours total
                // otherwise.
                if(oznaka==1)
                    {
                    d_ukupnoizn = d_ukupnoizn +  Fun.myGetDouble(rs, "brsat");
                    }
                else    
                    {
                    d_ukupno = d_ukupno +  Fun.myGetDouble(rs, "brsat");
                    }
                brojac++;
             }
          stmt_read.close();

          w_ukupno.setValue(new Double(d_ukupno));
          w_ukupnoizn.setValue(new Double(d_ukupnoizn));
            // Blanks every row after the last loaded one so that rows from an earlier load do not
            // remain.
            while(brojac < wbrojac)
             {
             jt.setValueAt("", brojac, 0);
             jt.setValueAt("", brojac, 1);
             jt.setValueAt("", brojac, 2);
             jt.setValueAt("", brojac, 3);
             jt.setValueAt(new Double(0), brojac, 4);
             jt.setValueAt("", brojac, 5);
             jt.setValueAt("", brojac, 6);
             jt.setValueAt("", brojac, 7);
             brojac++;
             }
return true;
}
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}

/**
 * Saves one entry and mirrors it in the table. It first picks the target row, then looks for an
 * existing row with the same company, date, partner, worker, hours type and allowance. Not found
 * in add mode inserts; found in edit mode updates; the other two cases are rejected with a
 * message. On success it writes the table row, locks OJ and date, clears the code and amount
 * fields and reloads the table through ctrl_radnik. That reload runs on the same connection before
 * the caller commits, so it already sees the new row.
 */
private boolean ins_data()
{


try
{

 w_broj_stavke=0;

citaj_broj_stavke();

try
{
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;
}
catch(Exception sqlf)
{System.out.println(sqlf);}



String sql = "select * from tradsat_prep where        poduzece =  " +this.p_poduzece + "  " +
	" and   datum    = '" + java.sql.Date.valueOf(dyear +
         
             "-" +
             dmonth +
             "-" +
             dday ) + "' " +

         " AND   sifpart  =  " + Integer.parseInt(this.w_sifpart.getText().trim()) +
         " AND   sifrad   =  " + Integer.parseInt(this.w_sifrad.getText().trim()) +
         " AND   sifvrsat =  " + Integer.parseInt(this.w_sifvrsat.getText().trim()) +
         " AND   sifnak   =  " + Integer.parseInt(this.w_sifnak.getText().trim());


Statement stmt_read = this.con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);
                    if (!rs.next())
                    {
                    // Add mode with no existing row: insert.
                    if(w_ispravak == 0 ?true :false )
                      {
		      if( !ins_sat()  )
		      {
		        return(false) ;
                      }

                      }
                   else
                     {
		   	// Edit mode but the row being edited is no longer in the database, so the edit flag is
		   	// dropped.
		   	poruka.setForeground(Color.red);
		   	poruka.setText(  Fun.Convert("Vrsta sati/naknada misteriozno nestala !") );
                        w_ispravak = 0;
                        stmt_read.close();
                        return false;
                     }

                   }
            else    
                      {
                     // An existing row in add mode is a duplicate and must be changed through
                     // Ispravak.
                     if(w_ispravak == 1 ?false :true )
                         {
  		          poruka.setForeground(Color.red);
		          poruka.setText(  Fun.Convert("Vrsta sati/naknada je već unesena idi kroz mijenjanje !") );
                          stmt_read.close();
			  return false;
                         }
                    else    
                         {
    			  if( !upd_sat()  )
			  return false;
	                w_ispravak = 0;
                         }
                     }
	             stmt_read.close();

               // Column 7 is 0 when an hours type was entered and 1 for an allowance, matching the
               // oznaka value that ins_sat stores.
               jt.setValueAt(w_sifrad.getText(), w_broj_stavke, 0);
               jt.setValueAt(Cradniko.getText(), w_broj_stavke, 1);
if( Fun.Str2Int(w_sifvrsat.getText()) != 0)  {
               jt.setValueAt(w_sifvrsat.getText(), w_broj_stavke, 2);
               jt.setValueAt(Cvrsat.getText().trim(), w_broj_stavke, 3);
               jt.setValueAt(new Integer(0), w_broj_stavke,7);
                                             }
else
                                             {
                jt.setValueAt(w_sifnak.getText(), w_broj_stavke, 2);
                jt.setValueAt(Cnaknad.getText().trim(), w_broj_stavke, 3);
               jt.setValueAt(new Integer(1), w_broj_stavke,7);
                }

               jt.setValueAt(new Double(MyDouble.parseDouble(w_brsat.getText()) ), w_broj_stavke, 4);
               jt.setValueAt(w_sifpart.getText(), w_broj_stavke, 5);
               jt.setValueAt(w_nazpart, w_broj_stavke, 6);

               // After the first saved entry, OJ and date stay fixed so that later entries go to
               // the same unit and day.
               w_oj.setEditable(false);
               w_datum.setEditable(false);
               Corgjed.getComponent(0).setEnabled(false);
       

         	w_sifvrsat.setValue(new Integer(0));
                w_sifnak.setValue(new Integer(0));
                w_brsat.setValue(new Double(0.00));
                ctrl_radnik();

w_sifrad.requestFocus();


		return true;

} 
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}

}
/**
 * Inserts a new tradsat_prep row from the fields and adds its amount to the matching total.
 * brobrad is always 0 and oj comes from the OJ field. Example: allowance 4 with amount 150.00
 * stores sifvrsat 0, sifnak 4, oznaka 1 and adds 150 to d_ukupnoizn.
 */
private boolean ins_sat()
{

int sat=0;
int nak=0;

try
{
PreparedStatement stmt = con.prepareStatement("insert into tradsat_prep ( poduzece , datum    , sifrad   , sifvrsat , sifpart  , brsat    , brobrad  , oj       , sifnak   , oznaka    ) values (?,?,?,?,?,?,?,?,?,?)");


	stmt.setInt(1,Integer.parseInt(this.p_poduzece));

try
{
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;

	// The date parameter is bound inside this inner try; a bad date is only printed, and the
	// statement then runs without it being set.
	stmt.setDate(2,java.sql.Date.valueOf(novi_datum));
} 
catch(Exception sqlf)
{System.out.println(sqlf);}
sat=Fun.Str2Int(w_sifvrsat.getText().trim());
nak=Fun.Str2Int(w_sifnak.getText().trim());
 	stmt.setInt(3,Integer.parseInt(w_sifrad.getText().trim()));

 	stmt.setInt(4,sat);

 	stmt.setInt(5,Integer.parseInt(w_sifpart.getText().trim()));

 	stmt.setDouble(6,MyDouble.parseDouble(w_brsat.getText().trim()));

 	stmt.setDouble(7,0);

 	stmt.setInt(8,Integer.parseInt(w_oj.getText().trim()));

 	stmt.setInt(9,nak);


 	// oznaka is derived from the allowance code alone: 1 when it is nonzero, 0 otherwise.
 	stmt.setInt(10,nak==0 ?0 :1);





		stmt.executeUpdate();
		stmt.close();

if(nak!= 0)
             {
             
             d_ukupnoizn = d_ukupnoizn +  MyDouble.parseDouble(w_brsat.getText().trim());
             }
else
             {
             d_ukupno = d_ukupno +  MyDouble.parseDouble(w_brsat.getText().trim());
             }
          w_ukupno.setValue(new Double(d_ukupno));
          w_ukupnoizn.setValue(new Double(d_ukupnoizn));

              	poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
return true;

} 
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}
/**
 * Changes only brsat of the row that matches the full key from the fields, then adds the new
 * amount to the matching total. citaj_stavku already subtracted the old amount, so the total ends
 * up holding the new value: a day at 10 hours with a row of 8 drops to 2 on load and becomes 8
 * after saving 6.
 */
private boolean upd_sat()
{

int nak=0;

String sql = "";
try
{


try
{
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;

} 
catch(Exception sqlf)
{System.out.println(sqlf);}

// Only the amount is bound as a parameter; the key values are concatenated into the statement
// text.
sql = "update       " + 
	      " tradsat_prep set " +
               "  brsat = ?  " + 
                 "   where        " +
                 "    poduzece =  " + this.p_poduzece + " and   datum    = '" + 
java.sql.Date.valueOf(dyear +  

             "-" +
             dmonth +
             "-" +
             dday ) + "' " +
             " AND   sifrad   =  " + Integer.parseInt(w_sifrad.getText().trim()) + 
             " AND   sifpart  =  " + Integer.parseInt(w_sifpart.getText().trim()) +
             " AND   sifvrsat =  " + Integer.parseInt(w_sifvrsat.getText().trim()) +
         " AND   sifnak   =  " + Integer.parseInt(this.w_sifnak.getText().trim());


	PreparedStatement stmt = this.con.prepareStatement( sql );

 	stmt.setDouble(1,MyDouble.parseDouble(w_brsat.getText().trim()));


		stmt.executeUpdate();
		stmt.close();


              	poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");


nak=Fun.Str2Int(this.w_sifnak.getText().trim());
if(nak!= 0)
             {
             
             d_ukupnoizn = d_ukupnoizn +  MyDouble.parseDouble(w_brsat.getText().trim());
             }
else
             {
             d_ukupno = d_ukupno +  MyDouble.parseDouble(w_brsat.getText().trim());
             }
          w_ukupno.setValue(new Double(d_ukupno));
          w_ukupnoizn.setValue(new Double(d_ukupnoizn));
return true;


} 
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}
/**
 * Deletes the row that matches the full key in the fields. If nothing matches, no row is affected
 * and the method still returns true.
 */
private boolean brisi_stavku()
{
try
{


try
{
ddd        = w_datum.getText();
dday  	   = ddd.substring(0,2);
dmonth     = ddd.substring(3,5);
dyear      = ddd.substring(6);
novi_datum = dyear +  

             "-" +
             dmonth +
             "-" +
             dday;

} 
catch(Exception sqlf)
{System.out.println(sqlf);}



String sql  =    "delete from tradsat_prep " +
	         "  where        " +
                 "    poduzece =  " + this.p_poduzece + " and   datum    = '" + 
                  java.sql.Date.valueOf(dyear +  

             "-" +
             dmonth +
             "-" +
             dday )  + "' " +
             " AND   sifrad   =  " + Integer.parseInt(w_sifrad.getText().trim()) + 
             " AND   sifpart  =  " + Integer.parseInt(w_sifpart.getText().trim()) +
             " AND   sifvrsat =  " + Integer.parseInt(w_sifvrsat.getText().trim()) +
         " AND   sifnak   =  " + Integer.parseInt(this.w_sifnak.getText().trim());

	PreparedStatement stmt = this.con.prepareStatement( sql );

	
		stmt.executeUpdate();
		stmt.close();

              	poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci brisani");
return true;

} 
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}
/**
 * Startup load, done only when a worker was passed in.
 */
private boolean citaj_podatke()
{
try
{
if( i_sifrad != 0 )
{
ctrl_radnik();

w_sifrad.requestFocus();                  
}
return true;
} 
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}


/**
 * Copies table row p_bst into the fields for editing and turns edit mode on. Column 7 decides
 * whether the column 2 code goes into the allowance field or the hours field, and the row's amount
 * is taken off the matching total so that upd_sat can add the new one. On a blank row the worker
 * parse throws before any field changes, and the method returns false.
 */
private boolean citaj_stavku( int p_bst)
{
int i ;
int i2 ;
double i1 ;
int ozn = 0;

try
{

ozn=Fun.Str2Int(jt.getValueAt(p_bst,7).toString());


i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
w_sifrad.setValue(new Integer(i));

i = Integer.parseInt(jt.getValueAt(p_bst,2).toString());
if(ozn==1)
    {
    w_sifvrsat.setValue(new Integer(0)); 
    w_sifnak.setValue(new Integer(i));
    }
else
    {
    w_sifvrsat.setValue(new Integer(i));
    w_sifnak.setValue(new Integer(0));
    }

// Column 4 holds the text from the database or the Double from a save; either parses here.
i1 =  Double.parseDouble(jt.getValueAt(p_bst,4).toString());
w_brsat.setValue(new Double(i1));

i2 = Integer.parseInt(jt.getValueAt(p_bst,5).toString());
w_sifpart.setValue(new Integer(i2));

if(ozn==1) d_ukupnoizn = d_ukupnoizn - i1;
else d_ukupno= d_ukupno - i1;
w_ukupno.setValue(new Double(d_ukupno));
w_ukupnoizn.setValue(new Double(d_ukupnoizn));


w_brsat.requestFocus();
w_ispravak = 1;

return (true);
}
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return false;
}
}



/**
 * Builds the initial grid of wbrojac rows by 8 columns: empty strings, with a Double 0 in the
 * amount column.
 */
private Object[][] getFileStats() 
{
Object[][] results = new Object[wbrojac][8];
int i = 0;
double a=0.0;

for(i=0;i<wbrojac;i++)

{
results[i][0]="";
results[i][1]="";
results[i][2]="";
results[i][3]="";
results[i][4]= new Double(a);
results[i][5]="";
results[i][6]="";
results[i][7]="";
      }
return results;
         }

         /**
          * Cell renderer that formats Double values with a DecimalFormat pattern, right-aligned;
          * null shows as empty, and any other type fails the cast.
          */
         class DecimalRenderer extends DefaultTableCellRenderer 
         {
                      DecimalFormat formatter;
                          DecimalRenderer(String pattern) 
{
this(new DecimalFormat (pattern));
	}
                          DecimalRenderer(DecimalFormat formatter) 
{
this.formatter = formatter;
setHorizontalAlignment(RIGHT);
              }
                          public void setValue(Object value)
		{
			 setText(value == null ? "" : formatter.format(((Double)value).doubleValue()));
               	}
	}
         
/**
 * Returns the trimmed company name for the given company and year. A missing row and any query
 * error both end as a BMException carrying the message, since the inner throw is caught and
 * wrapped again.
 */
private String GetNazpod( String poduzece, String godina) throws BMException
  
{
String naziv ="";

try
{
String sql = "select naziv   from tpoduzece  where        poduzece = "+poduzece+"   and godina   = "+godina+" " ;

Statement stmt_read = this.con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);
                 if (!rs.next()) 
                 {
                    naziv="";
                    throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
                 }
                 else
                  naziv =  Fun.myGetString(rs, "naziv").trim();
                 rs.close();
                 stmt_read.close();
   return  naziv;
}
catch(Exception sqle)
{
sqle.printStackTrace();
System.out.println(sqle.getMessage());
throw new BMException(sqle.getMessage());
}
}

         /**
          * Chooses the table row for the next save: the first row whose column 2 code is 0, blank
          * or unparseable. In edit mode it stops earlier at a row whose code equals the hours-type
          * field. With rows 0 to 2 filled, a new entry goes to row 3. Always returns true.
          */
         private boolean citaj_broj_stavke()
{
int i = 0;
int ipart=0;
w_broj_stavke = 0;
for(i=0;i<wbrojac;i++)

{
	try
	{
	        ipart = Integer.parseInt(this.jt.getValueAt(i,2).toString());
	}
	catch(Exception sqle)
	{
	        ipart=0;
        }

                if ( ipart == 0 )
                {
                   w_broj_stavke=i;
    		   break;
                }
 	   if(ipart == Integer.parseInt(w_sifvrsat.getText()) && w_ispravak == 1)
		{ 
                   w_broj_stavke=i;
    		   break;
 		}
}

poruka.setText(  Fun.Convert(" "));
return true;
};


/**
 * Blanks every grid row and resets the target row and the edit flag, so the next save counts as a
 * new entry.
 */
private boolean clear_table()
{
int i = 0;

w_broj_stavke = 0;
w_ispravak = 0;


for(i=0;i<wbrojac;i++)
{
             jt.setValueAt("", i, 0);
             jt.setValueAt("", i, 1);
             jt.setValueAt("", i, 2);
             jt.setValueAt("", i, 3);
             jt.setValueAt(new Double(0), i, 4);
             jt.setValueAt("", i, 5);
             jt.setValueAt("", i, 6);
             jt.setValueAt("", i, 7);
}

return true;
                      
}


/**
 * Registers the close handler, which refreshes the parent and then closes the shared connection,
 * and shows the window; call it once, after the constructor.
 */
public void main_1(String args[],  Od10p06 prnt) throws ParseException

{

   frame  = this;
   frame.addWindowListener(new WindowAdapter() 
        {
	public void windowClosing(WindowEvent e) 
		{

     if(parent != null)
                 parent.pomrefresh(); 
 		try {
			con.close();
		}
		catch (Exception sqle)
		{  		
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		}

		}
	}); 

frame.setVisible(true);

}


/**
 * Entry point used by the calling window: builds the frame, then shows it; ParseException comes
 * from building the mask formatter.
 */
public static void main(String args[],  Od10p06 prnt) throws ParseException
{
  Od10p06_1  m = new  Od10p06_1(args, prnt);
    m.main_1(args, prnt); 
}

}

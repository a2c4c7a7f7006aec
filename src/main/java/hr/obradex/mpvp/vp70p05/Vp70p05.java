/*
 * Builds a Swing form that collects filter ranges and hands them to Vp70p05_1 when the print
 * button is pressed; its title and labels describe articles not sold for a given number of days.
 * The constructor takes seven context values from its arguments, reads database settings through
 * IniXml, opens a JDBC connection held in con, and places every control by name with XmFormLayout.
 * A two-column table on the right lists this company's tchk rows for the program, each with a
 * description and a checkbox built from its status. MyTableModel loads those rows through
 * getRFileStats and pomrefreshR reloads them. ins_data and mje_slog write the checkbox states back
 * to tchk by row position.
 */
package hr.obradex.mpvp.vp70p05;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns the connection, the filter fields and the checkbox table. The w_ fields keep the
 * caller's context as strings and are parsed with Integer.parseInt wherever a query or combo needs
 * a number, so args[0] and args[3] must hold integers or construction fails with
 * NumberFormatException.
 */
public class Vp70p05   extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp="Vp70p05";
  public String helpDirectory   ="";
  public String databaseDirectory   ="";
  public String sNameOfPdf      ="";
  public String acrobatpath      ="";
  public String pdfDirectory      ="";

  public String dbDriver      ="";
  public String dbUrl         ="";
  public String dbUser        ="";
  public String dbPassword    ="";
  /**
   * Pattern used by the two date fields and by DateRenderer; the constructor replaces it with the
   * configured dateFormat, falling back to this same pattern.
   */
  public String dateFormat    ="dd/MM/yyyy";

  public Connection con;
  /**
   * Row count that getTrgovine takes from its count query and uses to size its array; if that
   * query fails, the previous value stays, which is 999 on first use.
   */
  public int wbrojac =999;    // ukupno

  protected JLabel poruka;

public String sql_where   =" ";
public String w_poduzece  ="0";
public String w_nivo      ="0";
public String w_skladiste ="0";
public String w_trgovina  ="0";
public String w_godina  ="0";
public String w_status    ="0";
public String w_operater  ="";
public int w_z=0;



	public JFrame tf;
	/**
	 * Self reference for the listeners, where this would mean the anonymous listener object.
	 */
	Vp70p05 f1;


/**
 * Search field whose focus-lost handler compares its trimmed text with a value read through
 * Fun.GetCheck.
 */
public JFormattedTextField   w_trazi;
public JLabel              l_trazi;


/**
 * Filter fields; the print button reads them with getText, so each value travels on as the
 * formatted text shown rather than as a parsed number.
 */
public JFormattedTextField w_trgod,w_trgdo,w_sifartod,w_sifartdo
         ,w_robod,w_robdo,w_datumod,w_datumdo,w_brojst,w_brojstdo,w_neod,w_nedo,w_sifpart;

public Trobgrup_Combo Crobod,Crobdo; 

public Tpartner_Combo Csifpart;




  Vector vnames;

  DefaultTableModel _model= new DefaultTableModel();

  /**
   * Model built early in the constructor; the table is given a separate MyTableModel created
   * later, so code that needs the live rows goes through jracun.getModel().
   */
  DefaultTableModel _Rmodel;
  Vector columnNames ,Rtitles;

  public  JTable jracun;

public String   w_prikazan_prg       ="";

public int      w_y=0;

	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;
  String  s_table="";
  /**
   * Correlated subquery fragment that refers to t1, so it only fits a query whose main table is
   * aliased t1 and has poduzece and program columns.
   */
  String  s_where=" and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece "+
                  "and  t2.program  = t1.program ) > 0"; // prolazmi samo zabilježenim

  /**
   * Buttons that the search field's focus handler makes visible when the entered text matches.
   */
  JButton B_brisi = null;
  JButton B_ispravi_sta = null;
  /**
   * When true, setValueAt prints every change it stores.
   */
  private boolean DEBUG = false;
  public Object[][] t_trgovine;





/**
 * Throws ParseException because MaskFormatter parses its mask. args must hold at least seven
 * entries, indices 0 to 6, or an ArrayIndexOutOfBoundsException ends construction.
 */
public Vp70p05 (String[] args) throws java.text.ParseException {

    super.setTitle("Artikli VP koji nisu prodavani više od...");
    f1=this;
    f1.setSize(1024,768 );
 	Fun.center(f1);


     w_poduzece          =args[0];
    w_nivo              =args[1];
    w_skladiste         =args[2];
    w_trgovina          =args[3];
    w_godina            =args[4];
    w_status            =args[5];
    w_operater          =args[6];


	// Loads the settings that IniXml.opcije serves below; a failure is only printed and
	// construction carries on to the get calls.
	try {
		hr.obradex.util.IniXml.IniXml();
    }catch (Exception ep){
		ep.printStackTrace();
    }
    // A missing key yields "N/A"; for example, without helpDirectory the help button looks for
    // "N/A/Vp70p05.pdf".
    helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
    dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
    dbUser=hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
    dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
    dateFormat=hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

       //============================INICIJALIZACIJA BAZE
    try  {
        String databaseDriverName = dbDriver;
        // Loading and instantiating the driver class registers it with DriverManager before
        // getConnection is called. If either step fails, con stays null, getRFileStats catches the
        // resulting exception and returns null, and the table shows no rows.
        Class.forName(databaseDriverName).newInstance();
        con      = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch  ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println("1="+dbDriver);
        System.out.println("2="+dbUrl);
        System.out.println("3="+dbUser);
        System.out.println(sqle.getMessage());
    }

	 // Built before the controls, so its constructor already runs the tchk query through con.
	 _Rmodel= new MyTableModel();

  // zatvaranje prozora ne radi ništa
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    numericFont = new Font("Helvetica", Font.BOLD, 20);
    labelFont = new Font("Helvetica", Font.BOLD, 20);
    tableFont = new Font("Helvetica", Font.PLAIN, 20);
    totalFont = new Font("Helvetica", Font.BOLD, 50);

    new DecimalFormat("####,##0.00");

          /****************************************************************
      varijable input podataka
      
      ****************************************************************/

    MaskFormatter f_trazi = new MaskFormatter("********************");
    // These patterns have no grouping separator, so getText yields bare digits such as 1234 that
    // Integer.parseInt in getTrgovine, and the receiving program, can read.
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr= new DecimalFormat("###0");
    DecimalFormat f_brojst  = new DecimalFormat("#####0");

      // A mask of twenty asterisks accepts exactly twenty characters of any kind; the focus
      // handler trims the text before comparing it.
      w_trazi                = new JFormattedTextField (f_trazi);
      w_trazi.setValue(new String(""));  
      l_trazi                = new JLabel(Fun.Convert("Traži"));
      w_trazi.setColumns(15);


      // Both store fields start at the caller's store from args[3] and are disabled, so the user
      // cannot type the range; getTrgovine reads its bounds from them.
      w_trgod                = new JFormattedTextField (f_siftrg);
      w_trgod.setValue(new Integer(Integer.parseInt(w_trgovina)));
      JLabel l_trgod               = new JLabel(Fun.Convert("Od skladišta"));
      w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
      w_trgod.setColumns(3);
      w_trgod.setEnabled(false);
      Tskladis_Combo Ctrgod   = new Tskladis_Combo (w_trgod,15,Integer.parseInt(w_poduzece));


      w_trgdo                = new JFormattedTextField (f_siftrg);
      w_trgdo.setValue(new Integer(Integer.parseInt(w_trgovina)));
      JLabel l_trgdo               = new JLabel(Fun.Convert("Od skladišta"));
      w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
      w_trgdo.setColumns(3);
      w_trgdo.setEnabled(false);
      Tskladis_Combo Ctrgdo   = new Tskladis_Combo (w_trgdo,15,Integer.parseInt(w_poduzece));

      // The article range defaults to 0 through 999999999, so an untouched form spans every code
      // of up to nine digits.
      w_sifartod             = new JFormattedTextField (f_sifart);
      w_sifartod.setValue(new Integer(0));  
      w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);

      JLabel l_sifartod            = new JLabel(Fun.Convert("Od artikla "));
      w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
      w_sifartod.setColumns(5);
      TartikliN_Combo Csifartod   = new TartikliN_Combo(w_sifartod,25,w_poduzece);

      w_sifartdo             = new JFormattedTextField (f_sifart);
      w_sifartdo.setValue(new Integer(999999999));
      w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);

      JLabel l_sifartdo            = new JLabel(Fun.Convert("Do artikla"));
      w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
      w_sifartdo.setColumns(5);
      TartikliN_Combo Csifartdo   = new TartikliN_Combo(w_sifartdo,25,w_poduzece);


      // The group range defaults to 0 through 9999, and each end is paired with a Trobgrup_Combo
      // kept in a field.
      w_robod             = new JFormattedTextField (f_sifrogr);
      w_robod.setValue(new Integer(0));
      w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
      JLabel l_robod            = new JLabel(Fun.Convert("Od robne grupa "));
      w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
      Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
      w_robod.setColumns(3);


      w_robdo             = new JFormattedTextField (f_sifrogr);
      w_robdo.setValue(new Integer(9999));
      w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
      w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
      JLabel l_robdo            = new JLabel(Fun.Convert("Do robne grupe "));
      Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));
      w_robdo.setColumns(3);

      // Both date fields start at today's date and are disabled; their text, formatted with
      // dateFormat, is passed on as par[13] and par[14].
      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new java.util.Date());
      JLabel l_datumod            = new JLabel(Fun.Convert("Od datuma"));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
      w_datumod.setColumns(6);
      w_datumod.setEnabled(false);

      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo.setValue(new java.util.Date());
      JLabel l_datumdo            = new JLabel(Fun.Convert("Do "));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
      w_datumdo.setColumns(6);
      w_datumdo.setEnabled(false);


      // The item range defaults to 1 through 100 and the day range below it to 60 through 999; all
      // four fields share the f_brojst pattern, which has no grouping.
      w_brojst             = new JFormattedTextField (f_brojst);
      w_brojst.setValue(new Integer(1));
      w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
      JLabel l_brojst            =new JLabel(Fun.Convert("Od stavke"));
      w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
      w_brojst.setColumns(5);

      w_brojstdo             = new JFormattedTextField (f_brojst);
      w_brojstdo.setValue(new Integer(100));
      w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
      JLabel l_brojstdo            =new JLabel(Fun.Convert("Do"));
      w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
      w_brojstdo.setColumns(5);


      w_neod             = new JFormattedTextField (f_brojst);
      w_neod.setValue(new Integer(60));
      w_neod.setHorizontalAlignment(SwingConstants.RIGHT);
      JLabel l_neod           =new JLabel(Fun.Convert("Neprodavani od"));
      w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
      w_neod.setColumns(5);

      w_nedo             = new JFormattedTextField (f_brojst);
      w_nedo.setValue(new Integer(999));
      w_nedo.setHorizontalAlignment(SwingConstants.RIGHT);
      JLabel l_nedo            =new JLabel(Fun.Convert("Do"));
      w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
      w_nedo.setColumns(5);




  // Partner code starts at 0 and is passed on as par[19].
  DecimalFormat      f_sifpart = new DecimalFormat("#####0");
      w_sifpart  = new JFormattedTextField(f_sifpart);
      w_sifpart.setValue(new Integer(0));
      JLabel   l_sifpart = new JLabel(Fun.Convert("Za dobavljača "));
      w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
      w_sifpart.setColumns(4);
      Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);

     
      // This local model hides the field of the same name. It is the model the JTable displays,
      // and the one pomrefreshR casts back from jracun.getModel().
      DefaultTableModel _Rmodel=new MyTableModel();





         // create JTable
         jracun = new JTable(_Rmodel);

         Font pomfont = new Font("Dialog", Font.BOLD, 15);
         // With auto resize off, the preferred widths of 435 and 80 pixels hold and a wider table
         // scrolls. Columns 0 and 1 exist because getRFileStats_names returns two names.
         jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jracun.setColumnSelectionAllowed(false);
         JScrollPane jspr = new JScrollPane(jracun);
        jspr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);


        Font F1 = new Font("Dialog", Font.BOLD, 15);
        jracun.getTableHeader().setFont(pomfont);


	    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    	jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
        jracun.setFont(pomfont);
   int i=0;
   // setRowHeight(row, height) affects only rows present now, so this loop covers the rows loaded
   // at construction and pomrefreshR repeats it after each reload.
   int wbr= jracun.getRowCount();

  for ( i = 0; i<wbr ; i++){
	    jracun.setRowHeight(i,30);
      }



      /**************************************************************
      ostali gradbeni elementi
      /**************************************************************/
      JButton JB_ok = new JButton("Štampa");
      JB_ok.setMnemonic(KeyEvent.VK_P);
      JButton JB_trazi            = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_refres           = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help            = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);


      // Packs the filters into a 37-slot array for Vp70p05_1. Slots 0 to 5 carry the context, 6
      // the operator, 7 and 8 the article range, 9 and 10 the fixed "0" and "9999", 11 and 12 the
      // group range, 13 and 14 the dates, 15 and 16 the stores, 17 and 18 the item range, 19 the
      // partner and 20 and 21 the day range. Slots 22 to 36 stay empty.
      JB_ok.addActionListener(
      new ActionListener()  {
          public void actionPerformed(ActionEvent A) {

          String[] par= { "","","","","","","","","","", "","","","","","","","","","", "","","","","","","","","","", "","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          // The assignment inside the try replaces this value with w_operater before the call.
          par[6]="Vp70p05_1";
          try{
              par[6]=w_operater;
          par[7]=w_sifartod.getText();
          par[8]=w_sifartdo.getText();
          par[9]="0";
          par[10]="9999";
          par[11]=w_robod.getText();
          par[12]=w_robdo.getText();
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
                // Any exception from the report program is printed here, so the form stays open
                // and usable.
                hr.obradex.mpvp.vp70p05.Vp70p05_1 myprg= new hr.obradex.mpvp.vp70p05.Vp70p05_1();
                myprg.main(par);
                }catch (Exception ep){
                    ep.printStackTrace();
                }
            }catch (Exception ep)
            		{
                    ep.printStackTrace();
            		}

           }
      });



      // Clears the message label and leaves its colour red for the next message.
      JB_trazi.addActionListener(
      new ActionListener()  {
          public void actionPerformed(ActionEvent A) {

          String[] par= { "","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Vp70p05_6";
          try{
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
            }catch (Exception ep)
            		{
                       ep.printStackTrace();
            		}

           }
      });



      JB_refres.addActionListener(
      new ActionListener()  {
          public void actionPerformed(ActionEvent A) {
                // Reloads the checkbox table from tchk and restores its row heights; see
                // pomrefreshR.
                f1.pomrefreshR(f1.w_prikazan_prg); // refreshamo
           }
      });


     JB_help.addActionListener(
    	        new ActionListener()  {
    	            public void actionPerformed(ActionEvent A){


    	            // The single-element array carries the full PDF path to Fun.run.
    	            String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
    	            try {
    	                hr.obradex.util.Fun.run(ppp);
    	                }catch (Exception e) {
    	                    e.printStackTrace();
    	                }

    	           }

    	         }
    	         );

     // When the field loses focus, its trimmed text is compared with the trimmed value
     // Fun.GetCheck returns for Bl04p01_101 and TRAY_ID; if the lookup throws, the expected value
     // becomes "". Both branches hide the field and its label and clear the text, and a match also
     // makes the two stored buttons visible.
     w_trazi.addFocusListener(new FocusAdapter() {
    	          public void focusLost(FocusEvent e ) {

    	              String pom=w_trazi.getText().trim();
    	              String pom1="";

    	              try {
		                          pom1 = Fun.GetCheck(con,w_poduzece,"Bl04p01_101","TRAY_ID").trim();
    		      }catch (Exception sqle){
		        pom1="";
		      }

    	              if ( pom.compareTo( pom1)  ==0){

    	                  B_brisi.setVisible(true);
    	                B_ispravi_sta.setVisible(true);
    	                w_trazi.setVisible(false);
    	                l_trazi.setVisible(false);
    	                w_trazi.setValue(new String());

    	              }else{


    	                  w_trazi.setVisible(false);
    	                l_trazi.setVisible(false);
    	                w_trazi.setValue(new String());
    	              }

    	           }
    	         }
    	         );




      // Message line with an empty border, held at 590 by 20 pixels in its own panel and centred
      // near the bottom by the layout rules.
      poruka  = new JLabel("  ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(
        BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,  20));

  // Each rule ties one edge of a component, named as in the add calls below, to the form or to
  // another named component. Labels sit at left+10 and fields at left+120, and combos stretch from
  // left+200 to 30 pixels short of the table. The table runs from left+470 to 10 pixels from the
  // right edge and stops 150 pixels above the bottom, with the print button 20 pixels below it.
  String[] constraints= {
      "l_datumod.top=form.top+30",          "l_datumod.left=form.left+10",
      "w_datumod.top=l_datumod.top",        "w_datumod.left=l_datumod.right+20",

      "l_datumdo.top=l_datumod.top",        "l_datumdo.left=w_datumod.right+20",
      "w_datumdo.top=l_datumod.top",        "w_datumdo.left=l_datumdo.right+20",

      "l_trgod.top=l_datumod.bottom+35",    "l_trgod.left=form.left+10",
      "w_trgod.top=l_trgod.top",            "w_trgod.left=form.left+120",
      "Ctrgod.top=l_trgod.top",             "Ctrgod.left=form.left+200","Ctrgod.right=jspr.left-30",

      "l_trgdo.top=l_trgod.bottom+15",      "l_trgdo.left=form.left+10",
      "w_trgdo.top=l_trgdo.top",            "w_trgdo.left=form.left+120",
      "Ctrgdo.top=l_trgdo.top",             "Ctrgdo.left=form.left+200","Ctrgdo.right=jspr.left-30",

      "l_sifartod.top=l_trgdo.bottom+35",   "l_sifartod.left=form.left+10",
      "w_sifartod.top=l_sifartod.top",      "w_sifartod.left=form.left+120",
      "Csifartod.top=l_sifartod.top",       "Csifartod.left=form.left+200","Csifartod.right=jspr.left-30",

      "l_sifartdo.top=l_sifartod.bottom+15","l_sifartdo.left=form.left+10",
      "w_sifartdo.top=l_sifartdo.top",         "w_sifartdo.left=form.left+120",
      "Csifartdo.top=l_sifartdo.top",       "Csifartdo.left=form.left+200","Csifartdo.right=jspr.left-30",


      "l_robod.top=l_sifartdo.bottom+35",   "l_robod.left=form.left+10",
      "w_robod.top=l_robod.top",            "w_robod.left=form.left+120",
      "Crobod.top=l_robod.top",             "Crobod.left=form.left+200","Crobod.right=jspr.left-30",

      "l_robdo.top=l_robod.bottom+15",      "l_robdo.left=form.left+10",
      "w_robdo.top=l_robdo.top",            "w_robdo.left=form.left+120",
      "Crobdo.top=l_robdo.top",             "Crobdo.left=form.left+200","Crobdo.right=jspr.left-30",

      "l_brojst.top=l_robdo.bottom+35",        "l_brojst.left=form.left+10",
      "w_brojst.top=l_brojst.top",             "w_brojst.left=form.left+120",

      "l_brojstdo.top=l_robdo.bottom+35",      "l_brojstdo.left=w_brojst.right+20",
      "w_brojstdo.top=l_brojst.top",           "w_brojstdo.left=l_brojstdo.right+20",


      "l_neod.top=l_brojst.bottom+35",         "l_neod.left=form.left+10",
      "w_neod.top=l_neod.top",                 "w_neod.left=form.left+120",

      "l_nedo.top=l_brojst.bottom+35",         "l_nedo.left=w_neod.right+20",
      "w_nedo.top=l_neod.top",                 "w_nedo.left=l_nedo.right+20",


      "jspr.top=form.top+30",            "jspr.left=form.left+470",
      "jspr.right=form.right-10","jspr.bottom=form.bottom-150",


      "JB_ok.top=jspr.bottom+20",            "JB_ok.left=jspr.left",

      "por.bottom=form.bottom-50",                 "por.hcenter=form.hcenter",
      "JB_trazi.bottom=form.bottom-8",             "JB_trazi.left=form.left+140",
      "JB_help.bottom=JB_trazi.bottom",             "JB_help.top=JB_trazi.top","JB_help.left=JB_trazi.right+4",
      "JB_refres.bottom=JB_help.bottom",          "JB_refres.top=JB_help.top","JB_refres.left=JB_help.right+4"

      };


      XmFormLayout mfm = new XmFormLayout(constraints);
      // samo zbog testa radi razmještaja na panel
      mfm.setDebug(false);

      JPanel textControlsPane = new JPanel();

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));



      // The first argument is the name by which the constraint rules refer to this component.
      textControlsPane.add("l_datumod",l_datumod);
      textControlsPane.add("w_datumod",w_datumod);
      textControlsPane.add("l_datumdo",l_datumdo);
      textControlsPane.add("w_datumdo",w_datumdo);

      textControlsPane.add("l_trgod",l_trgod);
      textControlsPane.add("w_trgod",w_trgod);
      textControlsPane.add("Ctrgod",Ctrgod);

      textControlsPane.add("l_trgdo",l_trgdo);
      textControlsPane.add("w_trgdo",w_trgdo);
      textControlsPane.add("Ctrgdo",Ctrgdo);

      textControlsPane.add("l_sifartod",l_sifartod);
      textControlsPane.add("w_sifartod",w_sifartod);
       textControlsPane.add("Csifartod",Csifartod);

      textControlsPane.add("l_sifartdo",l_sifartdo);
      textControlsPane.add("w_sifartdo",w_sifartdo);
      textControlsPane.add("Csifartdo",Csifartdo);

      textControlsPane.add("l_robod",l_robod);
      textControlsPane.add("w_robod",w_robod);
      textControlsPane.add("Crobod",Crobod);
      textControlsPane.add("l_robdo",l_robdo);
      textControlsPane.add("w_robdo",w_robdo);
      textControlsPane.add("Crobdo",Crobdo);

      textControlsPane.add("l_brojst",l_brojst);
      textControlsPane.add("w_brojst",w_brojst);

      textControlsPane.add("l_brojstdo",l_brojstdo);
      textControlsPane.add("w_brojstdo",w_brojstdo);


      textControlsPane.add("l_neod",l_neod);
      textControlsPane.add("w_neod",w_neod);

      textControlsPane.add("l_nedo",l_nedo);
      textControlsPane.add("w_nedo",w_nedo);

      textControlsPane.add("jspr",jspr);
      textControlsPane.add("JB_ok",JB_ok);

      textControlsPane.add("por",por);
      textControlsPane.add("JB_trazi",JB_trazi);
      textControlsPane.add("JB_help",JB_help);
      textControlsPane.add("JB_refres",JB_refres);

  setContentPane(textControlsPane);
  }



    /**
     * Renders a value through the dateFormat pattern, right-aligned, and shows null as empty text;
     * the constructor sets the formatter before any setValue call on a new renderer.
     */
    class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter;
      public DateRenderer() {
      formatter = new SimpleDateFormat (dateFormat);
      }

      public void setValue(Object value) {
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();

           setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
    }


    /**
     * Right-aligned number renderer. setValue casts to Double, so a cell holding any other type
     * throws ClassCastException, while null shows as empty text; for example, the pattern
     * "####,##0.00" renders 1234.5 as 1,234.50 in an English locale.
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
          setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
      }
    }


  /**
   * Reads this company's tchk rows for the program and turns each into a two-element row: the opis
   * text and a Boolean that is false only when the status trims to "0". On any exception it
   * returns null, which MyTableModel.getRowCount turns into zero rows.
   */
  public Vector getRFileStats() {


  try {


      // Only the company is bound; the program name is fixed in the text, so ordering by columns 1
      // to 3 sorts the rows by redni.
      String sql=
          "select t1.poduzece   "     +
          ",        t1.program    "+
          ",        t1.redni      "+
          ",        t1.opis       "  +
          ",        t1.status        from tchk t1  where               " +
          "poduzece =  ? and   program  = 'Vp70p05' " +
          " order by 1,2,3";

         // odavde vucemo tablicu
		    Fun.MyDebug("---Rgetfilestats="+sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          ResultSet rs = stmt_read.executeQuery();

          // use vector for items
          Vector results = new Vector();
          Vector red = null;
          int i=0;

          while (rs.next())  {

          red = new Vector();
          red.add(rs.getString("opis"));
          // Column 5 is status; for example "0 " gives false, while "1" or "2" give true. A null
          // status throws inside the loop, and the whole result becomes null.
          if (rs.getString(5).trim().compareTo("0") == 0)
              red.add(new Boolean(false));
          else
              red.add(new Boolean(true));


          results.add(red);


          }

    rs.close();
    stmt_read.close();

    // Rows follow redni order, and ins_data writes row i back as redni i+1, so the write-back
    // lines up only when the stored redni values run 1, 2, 3 without gaps.
    return(results);
  } catch( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return (null);

  }
  }



  /**
   * Builds a 14-column array with one row per store of this company whose siftrg lies in the range
   * held by w_trgod and w_trgdo. Column 0 holds the row index, columns 1 and 2 hold siftrg and
   * sifpart in ascending siftrg order, and columns 3 to 13 start at 0.0. For example, stores 1 and
   * 3 in the range 1 to 3 give a count of 2 and the rows {0, 1, ...} and {1, 3, ...}.
   */
  public Object[][] getTrgovine() {



  // prvo utvrdim broj jer iza kraja postavljam
  try {
		// Counting first lets the array be sized before any rows are read.
		String sql_count=
                      " select count(*)  "     +
                      "  from ttrgovin t1  where  " +
                      "               t1.poduzece  = ?" +
                      " and  t1.siftrg  between ? and ?" ;

	      PreparedStatement   stmt_count = con.prepareStatement(sql_count);
	      stmt_count.setInt(1, Integer.parseInt(w_poduzece));
	      // The bounds come from the disabled store fields, whose text has no grouping; for
	      // example, 12 and 12 select only store 12.
	      stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
	      stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
	      ResultSet   rs1 = stmt_count.executeQuery();
	      if (rs1.next()) {
              wbrojac= rs1.getInt(1) ;
          }else {
			  wbrojac=0 ;
          }
		   rs1.close();
		 stmt_count.close();
  }catch (Exception sqle){
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  }


    // Sized by the count from the first query; if that query failed, wbrojac keeps its previous
    // value.
    Object data[][] = new Object[wbrojac][14];

int i=0;

  for(i=0; i<wbrojac;i++){

	    data[i][0]=new Integer(i);   // redni broj
 	    data[i][1]=new Integer(0);   // trgovina za koju vucem
 	    data[i][2]=new Integer(0);   // šifra partnera koji se nije unio
	    data[i][3]=new Double(0);   // dnevni promet do
 	      data[i][4]=new Double(0);   // dnevni promet dan
 	      data[i][5]=new Double(0);   // dnevni promet neto
 	     data[i][6]=new Double(0);   // dnevni rabat
		  data[i][7]=new Double(0);   // dnevni ultimo
 	      data[i][8]=new Double(0);   // plan u vp
 	      data[i][9]=new Double(0);   //  mjesecni promet do
 	      data[i][10]=new Double(0);   // mjesecni promet  dan
 	      data[i][11]=new Double(0);   // mjesecni promet neto
 	      data[i][12]=new Double(0);  // mjesecni rabat
		 data[i][13]=new Double(0); // mjesecni ultimo

  }

		// Uses the same filter as the count, so it normally yields exactly wbrojac rows. If it
		// yields fewer, the trailing rows keep their zeros. If it yields more, the write past the
		// array end is caught below and the rows already filled remain.
		String sql_count=" select      siftrg ,    sifpart   "     +
							"  from ttrgovin t1  where  " +
							"               t1.poduzece  = ?" +
							" and  t1.siftrg  between ? and ?" +
							" order by siftrg asc       " ;

	try {
			      PreparedStatement   stmt_count = con.prepareStatement(sql_count);
			      stmt_count.setInt(1, Integer.parseInt(w_poduzece));
			      stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			      stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			      ResultSet   rs1 = stmt_count.executeQuery();
			      i=0;
			      while (rs1.next()) {

					  data[i][1]=new Integer(Fun.myGetInt (rs1, "siftrg"));   // trgovina za koju vucem
        					  data[i][2]=new Integer(Fun.myGetInt (rs1,  "sifpart"));   // šifra dobavljaca
		              i++;
			      }
			      rs1.close();
			      stmt_count.close();

	}catch (Exception sqle){
	    sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	}

    return(data);
  }






  /**
   * Headers for the two columns; their number sets getColumnCount, and column 1 must be the
   * Boolean column that ins_data reads.
   */
  public Vector getRFileStats_names() {
      Vector results = new Vector();
      results.add(Fun.Convert("Opis"));
      results.add(Fun.Convert("Da/Ne"));
      return(results);
  }



/**
 * Reloads the live table model from tchk, then sets every row back to 30 pixels, because a full
 * data change makes JTable drop per-row heights. Finally it clears the message text.
 */
public void pomrefreshR(String p_prg){

    String[] par= { "","","","","","",""};
    par[0]=w_poduzece;
    par[1]=w_nivo;
    par[2]=w_skladiste;
    par[3]=w_trgovina;
    par[4]=w_godina;
    par[5]=w_status;
    par[6]=w_operater;

    ((MyTableModel)jracun.getModel()).pomrefresh();
       /////****************visina REDOVA*******
   int i=0;
   // The count is taken after the reload, so rows added or removed by it are covered.
   int wbr= jracun.getRowCount();
Fun.MyDebug("=??======="+wbr);
  for ( i = 0; i<wbr ; i++){
Fun.MyDebug("=??======="+i);
	    jracun.setRowHeight(i,30);
    }

     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(""));

}


  /////////////TABELA---dole/////////////////////

  class MyTableModel extends DefaultTableModel  {

// dve  varijble koje su dostupne jedino
    private Vector columnNames;
    /**
     * Rows as Vectors of [String, Boolean] from getRFileStats, or null after a failed load. These
     * fields take the place of DefaultTableModel's own storage, so the overridden accessors below
     * read them.
     */
    private Vector data;

// konstruktor modela klase DefaultTableModel
  MyTableModel () {

    // Names and rows are both loaded when the model is created, so the table has content as soon
    // as it is built.
    columnNames  =         getRFileStats_names();
    data         =         getRFileStats();

  }

/**
 * getColumnCount ove klase ...
 *
 * @return int
 */
  public int getColumnCount() {
      // The column count follows the header list, which holds two names here.
      return columnNames.size();
  }

/**
 * getRowCount ove klase ...
 *
 * @return int
 */
  public int getRowCount() {
    try{
        // The catch covers a null data after a failed load, giving an empty table instead of an
        // exception.
        return data.size();}
    catch (Exception e) {return 0;}
  }

/**
 * getColumnName ove klase ...
 *
 * @param col indeks kolone int
 * @return naziv kolone "col"
 */

  public String getColumnName(int col) {
      return (String)columnNames.get(col);
  }

/**
 * getValueAt ove klase ...pristup sadrzajima podataka
 *
 * @param row tekuci redni broj int
 * @param col   int
 * @return Object
 */
  public Object getValueAt(int row, int col) {

	Vector pom;
    // Reads the cell straight from the row Vector stored in data; JTable passes row and column
    // indexes within getRowCount and getColumnCount.
    pom=(Vector) data.get(row);
    Object pom1=pom.get(col);
    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
	return  pom1;

  }

/**
 * getColumnClass ove klase ... vraca klasu vrijednosti iz prvog reda
 *
 * @param c int
 * @return Class
 */
  public Class getColumnClass( int c) {
	Object pom1;
    Vector pom;
    // The class comes from row 0, which gives String for the description and Boolean for the
    // status, so JTable shows and edits column 1 as a checkbox. At least one row is needed, since
    // get(0) on an empty Vector throws.
    pom=(Vector) data.get(0);
    pom1=pom.get(c);
    return  pom1.getClass();
  }

/**
 * isCellEditable ove klase ...  vraca boolean
 *
 * @param row tekuci redni broj int
 * @param col int
 * @return boolean što za sada nije uvjek true
 */
  public boolean isCellEditable(int row, int col) {
	 // iznemiren je prvi stupac
	  if ( col <1)   return false;
	  else return true;
  }

/**
 * setValueAt ove klase ...
 *
 * @param value new valus
 * @param row int row
 * @param col ind col
 */
  public void setValueAt( Object value, int row, int col) {
    if (DEBUG) {
      System.out.println("Setting value at " + row + "," + col
                         + " to " + value
                         + " (an instance of "
                         + value.getClass() + ")");
    }

	Vector pom;
    Object pom1;
    pom=(Vector) data.get(row);
    pom1=pom.get(col);
    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
    // The new value replaces the element in the row Vector itself, so a checkbox click changes
    // only memory until ins_data writes it to tchk.
    pom.setElementAt(value,col);
    data.setElementAt(pom,row);

    // Tells the table to repaint just this cell.
    fireTableCellUpdated(row, col);

   if (DEBUG) {
      System.out.println("New value of data:");
      printDebugData();
    }
  }

  /**
   * Replaces both lists with fresh data from tchk and fires a full data change, so the table
   * re-reads the row count and every value.
   */
  public void pomrefresh(){

    columnNames  =         getRFileStats_names();
    data         =         getRFileStats();

    fireTableDataChanged();

  }


  private void printDebugData() {
	  System.out.println("-----debug data jos ne radi nistaaa--------");
  }


 }

  /**
   * Writes each row's checkbox back to tchk: row i goes to redni i+1, with status "1" when checked
   * and "0" otherwise. For example, rows unchecked, checked, checked give the updates (1, "0"),
   * (2, "1") and (3, "1"). It returns true whatever mje_slog reports, and the local wbrojac hides
   * the field, so getTrgovine's count is untouched.
   */
  public  boolean ins_data(javax.swing.JTable jt) {

  int i=0;
  int wbrojac=jt.getRowCount();
  for ( i = 0; i < wbrojac; i++) {
      String pstatus="";
  // The cast needs column 1 to hold a Boolean, as getRFileStats builds it.
  Boolean swit=(Boolean) jt.getValueAt(i, 1);
    boolean strue=swit.booleanValue();

  if ( strue){
       pstatus="1";
  }else{
      pstatus="0";
  }
    mje_slog(i+1, pstatus);


  }
  return true;
    }



 /**
  * Updates one tchk row, chosen by company, program w_prikazan_prg and the given redni, and the
  * status must parse as an int. It prints and returns false when any step throws, and otherwise
  * returns true whenever executeUpdate completes, including an update of zero rows.
  */
 private boolean mje_slog(int    redni, String status) {

try {

            PreparedStatement   stmt = con.prepareStatement

            ("update tchk  set  status  = ?   where             poduzece  =  ? and program   = ? and redni     =  ?"  );




            stmt.setInt(1, Integer.parseInt(status));
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setString(3, w_prikazan_prg);
            stmt.setInt(4, redni);
            // Only the colour of the message label changes here; its text stays as it was.
            poruka.setForeground(Color.green.darker() );

            stmt.executeUpdate();
            stmt.close();
    }catch (Exception sqle ) {
  			sqle.printStackTrace();
   		System.out.println(sqle.getMessage());
    		return (false);

    	}
  return(true);


  }


  /**
   * Repeats the constructor's argument and setting reads and opens a connection for this instance.
   * It then builds a second frame with the same args, which opens its own connection, and shows
   * that frame through tf. dateFormat is not read again here, so this instance keeps the value it
   * already had.
   */
  public  void main_1(String[] args) {


      try {

       w_poduzece=args[0];
        w_nivo              =args[1];
        w_skladiste         =args[2];
        w_trgovina          =args[3];
        w_godina            =args[4];
        w_status            =args[5];
        w_operater          =args[6];
      try {
                hr.obradex.util.IniXml.IniXml();
      }catch (java.lang.Exception ep){
              ep.printStackTrace();
      }
      helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
      dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
      dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
      dbUser=hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
      dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");


//============================INICIJALIZACIJA BAZE
      try  {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con      = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

    // The frame shown is the new one; the frame this method runs on is not made visible here.
    tf = new Vp70p05(args);
    tf.setVisible(true);

    }catch (Exception e){
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
    }



        /**
         * main ove klase ...
         *
         * @param args String[]
         */
  public static void main(String[] args) {


    // The frame built here only receives the main_1 call, and main_1 builds and shows the visible
    // frame. A normal start therefore reads the settings three times and asks for three
    // connections.
    try {
		Vp70p05 m= new Vp70p05(args);
        m.main_1(args);
    }catch (Exception e){
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
    }




}

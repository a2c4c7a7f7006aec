/*
 * Builds a Swing window that collects parameters for a Z-settlement recapitulation and hands them
 * to Mp41p01_41.main. The constructor copies seven command-line arguments into the p_ fields,
 * reads paths and JDBC settings from IniXml, and opens the connection that the window-closing
 * listener later closes. It then builds the date, payment-type and promet-type range fields and
 * places them with XmFormLayout constraint strings. Pressing Ok packs the company context and the
 * typed ranges into a string array for the report step, and Help opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *  Rekapitulacija Z obracuna - unos parametara.
 */
@SuppressWarnings("serial")
public class Mp41p01_40 extends MyJFrame implements ActionListener{
  /**
   * Ime programa, koristi se za datoteku pomoci.
   * 
   * @serial
   */
  public String w_prghelp    = "Mp41p01_40";

  /**
   * Ini fajl direktoriji.
   * 
   * @serial
   */
  public String helpDirectory     = "";	      
  /**
   * Read from IniXml.opcije in the constructor, with "N/A" given as the default for each key.
   */
  public String databaseDirectory = "";
  /**
   * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so "/pdf/" gives
   * "/pdf/Rekapitulacija primki.pdf" only if pdfDirectory already ends with one.
   */
  public String sNameOfPdf 	      = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";

  /**
   * Passed unchanged to Class.forName and DriverManager.getConnection when the constructor opens
   * the connection.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  /**
   * Defaults to dd/MM/yyyy and is the pattern both date fields use to format and parse their
   * value.
   */
  public String dateFormat = "";

  /**
   * Parametri.
   * 
   * @serial
   */
  public Connection con;
  /**
   * Used in this class only to form the PDF file name.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Set to this in the constructor.
   */
  public Mp41p01_40 f1	    = null;
  /**
   * Overwritten from args[0] to args[6] in the constructor and copied into par[0] to par[6] when
   * Ok is pressed.
   */
  public String p_poduzece    	= "0";
  public String p_nivo			= "0";
  public String p_skladiste		= "0";
  public String p_trgovina		= "0";
  public String p_godina		= "0";
  public String p_status		= "0";
  public String p_operater		= "";
  public String w_filter        = "";

  /**
   * Red, centered status label that is reset to blank text after each successful Ok.
   */
  protected JLabel poruka;
  public    String werrmsg = " ";

  public    JFormattedTextField    w_datumod      = null;	
  public    JFormattedTextField    w_datumdo      = null;		
  public    JTextArea              w_komentar     = null;	

  /**
   * Each combo is constructed around its code field, with 15 and the company code as arguments.
   */
  public    TvrplacFis_Combo       Cvrplacod      = null;	
  public    TvrplacFis_Combo       Cvrplacdo      = null;	
  public    JFormattedTextField    w_sifplacod    = null;	
  public    JFormattedTextField    w_sifplacdo    = null;	

  public    JFormattedTextField    w_sifpromod    = null;	
  public    JFormattedTextField    w_sifpromdo    = null;	
  public    TvrpromMpi_Combo       Csifpromod     = null;	
  public    TvrpromMpi_Combo       Csifpromdo     = null;	

  /**
   * Expects at least seven arguments, because indexes 0 to 6 are read with no length check.
   */
  public Mp41p01_40(String args[]) {
	
    super.setTitle("Rekapitulacija Z obra\u010duna");
    f1 = this;
    this.setSize(700,220);

    //---- center the window
    Fun.center(this);

    // ucitaj parametre   
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];

    //- ucitaj parametre iz inicijalne datoteke ......................
    try {
      // Must run before the opcije lookups below; a failure is only printed and construction
      // continues.
      IniXml.IniXml();	
    }
    catch (Exception ep) {
      ep.printStackTrace();
    } 

    //- roditeljska varijabli iz inicijalne datoteke    
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver     = IniXml.opcije.get("dbDriver","N/A");
    dbUrl        = IniXml.opcije.get("dbUrl","N/A");
    dbUser       = IniXml.opcije.get("dbUser","N/A");
    dbPassword   = IniXml.opcije.get("dbPassword","N/A");
    dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    //- pdf file
    sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";

    //- spoji se na bazu
    try{
      String databaseDriverName = dbDriver; 
      // Loading the driver class by name lets DriverManager find it; on any failure the exception
      // is printed and con stays unassigned.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //---- zatvori vezu za odlaskom iz programa
    this.addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent e){
       try{
         con.close();
       }catch(Exception e1){}
      }
    });

    /**
     * Datumski intervali te intervali vrste placanja i vrste prometa.
     */
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

    JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel  = new JLabel(Fun.Convert("do"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("Od dana "));  
    w_datumdo.setToolTipText(Fun.Convert("Do dana "));  
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // The ###0 pattern has no grouping separator, so codes show as plain digits such as 9999
    // rather than 9,999.
    DecimalFormat f_sifplacod = new DecimalFormat("###0");
    w_sifplacod  = new JFormattedTextField(f_sifplacod);
    w_sifplacod.setValue(new Integer(0));
    JLabel l_sifplacod  = new JLabel(Fun.Convert("Od vrste pla\u0107anja"));
    w_sifplacod.setToolTipText(Fun.Convert("Od [ifra vrste pla\u0107anja"));
    w_sifplacod.setColumns(4);
    Cvrplacod = new TvrplacFis_Combo(w_sifplacod,15,p_poduzece);

    DecimalFormat f_sifplacdo = new DecimalFormat("###0");
    w_sifplacdo  = new JFormattedTextField(f_sifplacdo);
    // The defaults of 0 and 9999 make the initial payment-type range span every code from 0
    // through 9999.
    w_sifplacdo.setValue(new Integer(9999));
    JLabel l_sifplacdo  = new JLabel(Fun.Convert("do"));
    w_sifplacdo.setToolTipText(Fun.Convert("Do [ifra vrste pla\u0107anja"));
    w_sifplacdo.setColumns(4);
    Cvrplacdo = new TvrplacFis_Combo(w_sifplacdo,15,p_poduzece);

    // A single DecimalFormat instance serves both promet-type fields.
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    
    w_sifpromod  = new JFormattedTextField(f_sifprom);
    w_sifpromod.setValue(new Integer(0));
    // args[0] is the same value already stored in p_poduzece.
    Csifpromod = new TvrpromMpi_Combo(w_sifpromod,15,args[0]);
    JLabel l_sifpromod  = new JLabel(Fun.Convert("Od vr.prom  "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromod.setColumns(3);
    
    w_sifpromdo  = new JFormattedTextField(f_sifprom);
    w_sifpromdo.setValue(new Integer(9999));
    Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo,15,args[0]);
    JLabel l_sifpromdo  = new JLabel(Fun.Convert("do "));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_sifpromdo.setColumns(3);

    /**
     * Poruka podatkovnog modula.
     */
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    /**
     * Button panel.
     */
    JPanel p = new JPanel();

    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    JButton wok     = new JButton(Fun.Convert("Ok"));

    whelp.setMnemonic('H');
    wok.setMnemonic('O');

    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      w_filter = "order by barcode";
      // The array has 23 slots, but only indexes 0 to 12 are filled below and the rest stay empty
      // strings.
      String [] par = {"","","","","","","","","","","","",
                       "","","","","","","","","","",""};
      par[0]  = p_poduzece;
      par[1]  = p_nivo;
      par[2]  = p_skladiste;
      par[3]  = p_trgovina;
      par[4]  = p_godina;
      par[5]  = p_status;
      par[6]  = "Mp41p01_40";

      try {

       // The operator code ends up in par[6], which replaces the value assigned to that index
       // above.
       par[6]  = p_operater;  
  	   // getText passes along the text as it is displayed, so the date string follows dateFormat,
  	   // for example 05/03/2024 with the default pattern.
  	   par[7] = w_datumod.getText();
  	   par[8] = w_datumdo.getText();
  	   par[9] = w_sifplacod.getText();
  	   par[10] = w_sifplacdo.getText();
  	   par[11] = w_sifpromod.getText();
  	   par[12] = w_sifpromdo.getText();

       // Runs the report step synchronously on the event thread; any exception skips the status
       // reset below and is only printed.
       Mp41p01_41.main(par);
  	 
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("   "));
  	   
  	 }catch(Exception ep){
  	   ep.printStackTrace();
  	 }
      } // actionPerformed
     }); //ok

     // The Clear button's handler does nothing.
     wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
     }
     }); //wcancel

     whelp.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent event){
        // The help file path is helpDirectory + "/" + w_prghelp + ".pdf", which gives
        // Mp41p01_40.pdf inside the help directory.
        String []  ppp = {   helpDirectory + "/" +
                             w_prghelp + ".pdf"
        };
        try {
          Fun.run(ppp);
        }catch (Exception e){
          e.printStackTrace();
        }
      }
     }); //whelp

    // Only Ok and Help go into panel p; wcancel is added straight to the form and positioned by
    // its own constraints.
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1;
    leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel textControlsPane = new JPanel();

    // Each string ties one edge of a named component to an edge of another component or of form,
    // plus an optional offset. The names must match the keys used in textControlsPane.add, so
    // renaming a component requires changing both places.
    String main[] = { 
     "w_datumodLabel.top=form.top+20",
     "w_datumodLabel.left=form.left+20",
     "w_datumod.top=w_datumodLabel.top",
     "w_datumod.left=w_sifplacod.left",

     "w_datumdoLabel.top=form.top+20",
     "w_datumdoLabel.left=l_sifplacdo.left",
     "w_datumdo.top=w_datumdoLabel.top",
     "w_datumdo.left=w_datumdoLabel.right+20",

     "l_sifplacod.top=w_datumodLabel.bottom+15",
     "l_sifplacod.left=w_datumodLabel.left",
     "w_sifplacod.top=l_sifplacod.top",
     "w_sifplacod.left=l_sifplacod.right+20",

     "Cvrplacod.top=l_sifplacod.top",
     "Cvrplacod.left=w_sifplacod.right+20",
     "Cvrplacod.right=Cvrplacod.left+150",

     "l_sifplacdo.top=l_sifplacod.top",  
     "l_sifplacdo.left=Cvrplacod.right+30",
     "w_sifplacdo.top=l_sifplacdo.top",
     "w_sifplacdo.left=l_sifplacdo.right+20",

     "Cvrplacdo.top=l_sifplacdo.top",
     "Cvrplacdo.left=w_sifplacdo.right+20",
     "Cvrplacdo.right=Cvrplacdo.left+150",


     "l_sifpromod.top=l_sifplacod.bottom+15",
     "l_sifpromod.left=w_datumodLabel.left",
     "w_sifpromod.top=l_sifpromod.top",
     "w_sifpromod.left=l_sifplacod.right+20",

     "Csifpromod.top=l_sifpromod.top",
     "Csifpromod.left=Cvrplacod.left",
     "Csifpromod.right=Csifpromod.left+150",

     "l_sifpromdo.top=l_sifplacod.bottom+15",
     "l_sifpromdo.left=w_datumdoLabel.left",
     "w_sifpromdo.top=l_sifpromod.top",
     "w_sifpromdo.left=l_sifplacdo.right+20",

     "Csifpromdo.top=l_sifpromod.top",
     "Csifpromdo.left=Cvrplacdo.left",
     "Csifpromdo.right=Csifpromdo.left+150",

     "poruka.bottom=p.top-4",
     "poruka.hcenter=form.hcenter",

     "p.bottom=wok.top-8",
     "p.hcenter=form.hcenter",

     "wok.bottom=form.bottom-8",
     "wok.left=form.left+220",
     "wcancel.top=wok.top",
     "wcancel.left=wok.right+20",
     "whelp.top=wok.top",
     "whelp.left=wcancel.right+20",
    };

    // The layout object takes the whole constraint array at construction, before any component is
    // added.
    XmFormLayout mfm = new XmFormLayout(main);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // The preferred size is fixed here, while the frame size itself was set to 700 by 220 earlier.
    textControlsPane.setPreferredSize(new Dimension(300,300));

    textControlsPane.add("w_datumodLabel",      w_datumodLabel);
    textControlsPane.add("w_datumod",           w_datumod); 
    textControlsPane.add("w_datumdoLabel",      w_datumdoLabel);
    textControlsPane.add("w_datumdo",           w_datumdo); 

    textControlsPane.add("l_sifplacod",         l_sifplacod);
    textControlsPane.add("w_sifplacod",         w_sifplacod);
    textControlsPane.add("Cvrplacod",           Cvrplacod); 

    textControlsPane.add("l_sifplacdo",         l_sifplacdo);
    textControlsPane.add("w_sifplacdo",         w_sifplacdo);
    textControlsPane.add("Cvrplacdo",           Cvrplacdo); 

    textControlsPane.add("l_sifpromod",         l_sifpromod);
    textControlsPane.add("w_sifpromod",         w_sifpromod);
    textControlsPane.add("Csifpromod",          Csifpromod); 

    textControlsPane.add("l_sifpromdo",         l_sifpromdo);
    textControlsPane.add("w_sifpromdo",         w_sifpromdo);
    textControlsPane.add("Csifpromdo",          Csifpromdo); 

    textControlsPane.add("poruka"       ,       poruka);
    
    textControlsPane.add("p",p);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);

    // The constraint-laid panel replaces the frame's whole content pane.
    setContentPane(textControlsPane);
   }

   /**
    * Required by ActionListener; the constructor never registers this object as a listener, since
    * each button uses its own anonymous handler.
    */
   public void actionPerformed (ActionEvent e){
   }

   /**
    * Passes args straight to the constructor; any failure there is printed together with "Error in
    * main", and no window is shown.
    */
   public static void main(String args[]) {
     try {
       Mp41p01_40 m = new Mp41p01_40(args); 
       m.setVisible(true);
     }
     catch(Exception e){
       e.printStackTrace();
       System.out.println("Error in main");
     } 
   }

}

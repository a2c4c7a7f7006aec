/*
 * Builds and shows a Swing form that collects from/to ranges for partner, article, goods group and
 * tax code, plus a percentage change, and passes them as a string array to Mp46p03_1.main when OK
 * is pressed. main creates one instance, and its main_1 reads settings through IniXml and opens a
 * JDBC connection from the configured driver, URL and credentials. main_1 then constructs a second
 * instance, stored in the static frame, and that is the window actually shown; the connection is
 * closed when that window closes. The constructor gives each field a formatter and a default
 * range, pairs it with a lookup combo, and places everything by name with XmFormLayout. The
 * article-search button works on whichever article field last lost focus, tracked in the static
 * p_artikal.
 */
package hr.obradex.mpvp.mp46p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; the static fields frame, f1 and
 * p_artikal are shared by every instance of the class.
 */
public class Mp46p03_13 extends MyJFrame 
      implements ActionListener {
	  /**
	   * helpDirectory and w_prghelp together give the help PDF path helpDirectory/w_prghelp.pdf;
	   * the directory and database fields are filled from configuration in main_1, and
	   * helpDirectory is also set in the constructor.
	   */
	  public String
                w_prghelp          = "Mp46p03_13"       ,
                helpDirectory      =""                  ,
                databaseDirectory  =""                  ,
                sNameOfPdf         =""                  ,
                acrobatpath        =""                  ,
                pdfDirectory       =""                  ,
                dbDriver           =""                  ,
                dbUrl              =""                  ,
                dbUser             =""                  ,
                dbPassword         =""                  ,
                werrmsg            = " "                ;
	  /**
	   * Opened in main_1 on the instance main creates; it stays null if opening fails, and the
	   * window listener added in main_1 closes it.
	   */
	  public Connection  con;
    /**
     * Joined with pdfDirectory in main_1 to form sNameOfPdf.
     */
    public String
                naziv_cjenika      = "Rekapitulacija primki"        ;
                  
    /**
     * Pattern for both date fields: two-digit day and month and four-digit year, separated by
     * slashes.
     */
    public static String
                dateFormat         = "dd/MM/yyyy"                   ;
  
    /**
     * The instance actually shown; only main_1 sets it, and the OK handler hides and disposes it,
     * so OK works only after main_1 has run.
     */
    public static JFrame
                frame                                               ;
  
    /**
     * Context values copied in order from args[0] to args[6], then forwarded at the same positions
     * to article search and to Mp46p03_1; p_godina and p_poduzece must parse as integers because
     * the constructor converts them.
     */
    public String 
                p_poduzece         = "0"                , 
                p_nivo             = "0"                ,
                p_skladiste        = "0"                ,
                p_trgovina         = "0"                ,
                p_godina           = "0"                ,
                p_status           = "0"                ,
                p_operater         = ""                 ,
                w_filter           = ""                 ;

     /**
      * Red message line at the bottom, reset to a blank after each search or OK action.
      */
     protected JLabel 
                poruka                            ;
    public final JButton 
                wartikli                              ;
    PreparedStatement 
                stmt1                                 ;
    /**
     * Tax-code combos, each built around its paired field w_sifporod or w_sifpordo.
     */
    public Tporez_Combo 
                Csifporod          ,
                Csifpordo          ;  
    public JCheckBox 
                b_sifart           ,
                b_barcode          ,
                b_select           ;
    /**
     * Static, so shared by every instance; it holds the article field that last lost focus, stays
     * null until one has, and is handed to Mp25p01_art as its target.
     */
    public static JComponent
                p_artikal          ;
    /**
     * Set to this by every constructor call, so after main it refers to the second, visible
     * instance.
     */
    public static Mp46p03_13 
                f1                 ;  
  
    /**
     * From/to range pairs; each lower bound starts at 0 and each upper bound at 999999 or 9999, so
     * an untouched range spans every code of that width.
     */
    public JFormattedTextField  
                w_sifpartod        , 
                w_sifpartdo        , 
                w_sifartod         , 
                w_sifartdo         , 
                w_datumod          , 
                w_datumdo          ,
                w_bropriod         ,
                w_broprido         ,
                w_uvjet            ,
                w_sifpromod        , /*vrsta prometa*/
                w_sifpromdo        , 
                w_robod            , 
                w_robdo            ;

    /**
     * Signed percentage with two decimals; it is forwarded as its displayed text in par[13].
     */
    public JFormattedTextField  
                w_iznos            ;

    public Trobgrup_Combo 
                Crobod             ,
                Crobdo             ; 
    public Tvrprom_Combo 
                Csifpromod         ,
                Csifpromdo         ; 
    public Tpartner_Combo
                Csifpartod         ,
                Csifpartdo         ;            
    public TartikliN_Combo
                Csifartod          ,
                Csifartdo          ;        
    /**
     * Share the goods-group formatter; their defaults are 0 and 9999.
     */
    public JFormattedTextField 
                w_sifporod         , 
                w_sifpordo         ;

	//constructor
    public Mp46p03_13 (String[] args) {
		//&& izgradnja window-a
        super.setTitle("Zapisnik o promjeni cijena za %");
        f1=this;
    	  // args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
    	  // before any component exists.
    	  p_poduzece = args[0];
    	  p_nivo     = args[1];
    	  p_skladiste= args[2];
    	  p_trgovina = args[3];
    	  p_godina   = args[4];
    	  p_status   = args[5];
    	  p_operater=args[6];
    	  try {
    		    // Loads settings into IniXml.opcije; a failure is only printed, and the get calls
    		    // then fall back to their defaults.
    		    IniXml.IniXml();
    	    } catch (Exception ep) {ep.printStackTrace();}
        helpDirectory=IniXml.opcije.get("helpDirectory", "help");
    	  // None of these patterns has a grouping separator, and the count of # characters does
    	  // not cap the digits, so 0 shows as "0" and 1234567 shows as "1234567" in every field.
    	  DecimalFormat  f_bropri   = new DecimalFormat("#####0");
        DecimalFormat  f_sifpart  = new DecimalFormat("#######0"); 
        DecimalFormat  f_sifprom  = new DecimalFormat("###0");
        DecimalFormat  f_sifrogr  = new DecimalFormat("###0");
        SimpleDateFormat  f_datum = new SimpleDateFormat(dateFormat);
        MaskFormatter f_naziv = null;
	      // Each of the 30 asterisks accepts any character, so the text field holds exactly 30
	      // characters; if the mask throws, f_naziv stays null.
	      try { f_naziv = new MaskFormatter("******************************"); } catch(Exception e){};

	      w_sifpartod  = new JFormattedTextField(f_sifpart   );
        w_sifpartdo  = new JFormattedTextField(f_sifpart   );
        // Article codes reuse the partner formatter.
        w_sifartod   = new JFormattedTextField(f_sifpart   );
        w_sifartdo   = new JFormattedTextField(f_sifpart   );
        w_datumod    = new JFormattedTextField(f_datum     );
        w_datumdo    = new JFormattedTextField(f_datum     ); 
        w_bropriod   = new JFormattedTextField(f_bropri    );
        w_broprido   = new JFormattedTextField(f_bropri    );
	      w_uvjet      = new JFormattedTextField(f_naziv     );
	      w_sifpromod  = new JFormattedTextField(f_sifprom   );
        w_sifpromdo  = new JFormattedTextField(f_sifprom   );
        w_robod      = new JFormattedTextField(f_sifrogr   );
        w_robdo      = new JFormattedTextField(f_sifrogr   );
  
        /* setta defaulte na 0 i 999999 */
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(999999));
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        w_uvjet.setValue(new String(" "));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        //datum od = 1. sijecnja zadane godine
        w_datumdo.setValue(new Date());
        GregorianCalendar  dod = new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue()); 
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, Calendar.JANUARY);
        dod.set(Calendar.YEAR, (new Integer(p_godina)).intValue());
        Date odset=new Date();
        // Copies the calendar's computed instant into a fresh Date for the field.
        odset.setTime((dod.getTimeInMillis()));
        w_datumod.setValue(odset);
	  	  
        //combo za unos
	    	  Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece);
          Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
          Csifartod=new TartikliN_Combo(w_sifartod,25,p_poduzece);
          Csifartdo=new TartikliN_Combo(w_sifartdo,25,p_poduzece);
          Csifpromod=new Tvrprom_Combo(w_sifpromod,15,args[0]);
          Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,args[0]);
          Crobod=new Trobgrup_Combo(w_robod,15,(new Integer(p_poduzece)).intValue());
          Crobdo=new Trobgrup_Combo(w_robdo,15,(new Integer(p_poduzece)).intValue());
  
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel= new JLabel(Fun.Convert("do "));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
  
        // Label-to-field links are set only for the partner, article, date, receipt-number and
        // text rows.
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);

        // Every label and tooltip text passes through Fun.Convert before display.
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
        w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

        // Column counts set each field's preferred width in characters.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
	      w_uvjet.setColumns(15);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
/*posebno sredjujem iznos*/
        DecimalFormat f_iznos = new DecimalFormat("#######0.00");
        w_iznos    = new JFormattedTextField(f_iznos);
        w_iznos.setValue(new Double(0));
        w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_iznos =  new JLabel(Fun.Convert("% promjene"));
        w_iznos.setToolTipText(Fun.Convert("% promjene, stavi minus za smanjenje cijene"));
        w_iznos.setColumns(6);        
/*posebno sredjujem sifru poreza od i sifru poreza do*/
        w_sifporod = new JFormattedTextField(f_sifrogr);
        w_sifporod.setValue(new Integer(0));
        w_sifporod.setColumns(3);
        w_sifporod.setToolTipText(Fun.Convert(
                          "[ifra poreza od koje se mjenja cijena"));
        JLabel l_sifporod =  new JLabel(Fun.Convert("Od poreza "));
        w_sifpordo = new JFormattedTextField(f_sifrogr);
        w_sifpordo.setValue(new Integer(9999));
        w_sifpordo.setColumns(3);
        w_sifpordo.setToolTipText(Fun.Convert(
                          "[ifra poreza do koje se mjenja cijena"));
        JLabel l_sifpordo =  new JLabel(Fun.Convert("Do "));
        Csifporod=new Tporez_Combo(w_sifporod,15,p_poduzece);
        Csifpordo=new Tporez_Combo(w_sifpordo,15,p_poduzece);
/* poruka */       
        poruka = new JLabel("                                       ") ;
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por=new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
  
  // pamti zadnje polje artikla za trazilicu artikala
       w_sifartod.addFocusListener(new FocusAdapter(){
           public void focusLost(FocusEvent e){
             p_artikal=w_sifartod;
           }
       });
       w_sifartdo.addFocusListener(new FocusAdapter(){
           public void focusLost(FocusEvent e){
             p_artikal=w_sifartdo;
           }
       });
/* gumbovi i akcije */

       JButton wok = new ok_button();
    	  wok.setBorderPainted( false );
    	  wok.setMnemonic(KeyEvent.VK_O);  

    	  wartikli = new  trazi2_button();
        wartikli.setMnemonic(KeyEvent.VK_A);
    	  wartikli.setBorderPainted( false );
        wartikli.setToolTipText("Traži artikal !");
        wartikli.setFocusPainted( true );

        JButton whelp = new help_button();
    	  whelp.setBorderPainted( false );
    	  whelp.setMnemonic(KeyEvent.VK_H);  

    	  whelp.setMnemonic(KeyEvent.VK_H); 
        wartikli.setMnemonic(KeyEvent.VK_A); 
        wok.setMnemonic(KeyEvent.VK_O);

        wartikli.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
         	  // Nine entries: the context values at 0 to 5, the operator at 6 (the earlier
         	  // "Mp30p01_1" is overwritten), and "0" at 7 and 8.
         	  String []par={"","","","","","","","","",};
             par[0]=p_poduzece;
             par[1]=p_nivo;
             par[2]=p_skladiste;
             par[3]=p_trgovina;
             par[4]=p_godina;
             par[5]=p_status;
             par[6]="Mp30p01_1";
       	     try {  	
            	 par[6]=p_operater;
            	 par[7]="0";
            	 par[8]="0";  	 
                 // Both the constructor and the static main of Mp25p01_art are called with the
                 // same parameters and target field.
                 new Mp25p01_art(par,p_artikal);
                 Mp25p01_art.main(par,p_artikal);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {ep.printStackTrace();}
              }
        });
    	  wok.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {	
    	     try {
    		     // The form is hidden and disposed before its fields are read; the components
    		     // still exist, so getText still returns their contents.
    		     poruka.setText( " " );
             frame.setVisible(false);
             frame.dispose();
      	     // 33 entries, of which only 0 to 15 are filled and the rest stay empty strings; the
      	     // order is the contract with Mp46p03_1.main.
      	     String []par={"","","","","","","","","","",
      	                   "","","","","","","","","","",
      	                   "","","","","","","","","","",
      	                   "","","",};
             par[0]=p_poduzece;
             par[1]=p_nivo;
             par[2]=p_skladiste;
             par[3]=p_trgovina;
             par[4]=p_godina;
             par[5]=p_status;
        	   par[6]="Mp30p01_1";
       	     try {  	
             	 par[6]=p_operater;
            	 // getText returns the displayed text, so a value typed but not yet committed is
            	 // forwarded exactly as typed.
            	 par[7]=w_sifpartod.getText();
            	 par[8]=w_sifpartdo.getText();
            	 par[9]=w_sifartod.getText();
            	 par[10]=w_sifartdo.getText();
              par[11]=w_robod.getText();
              par[12]=w_robdo.getText();
              par[13]=w_iznos.getText();
              par[14]=w_sifporod.getText();
              par[15]=w_sifpordo.getText();
 
                //provjeri formu
                  if(ctrl_all()) Mp46p03_1.main(par);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {ep.printStackTrace();}
                } catch (Exception ep) {ep.printStackTrace();} 
              }
        });
            	  
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                String 
                    ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                }
                catch (Exception e){e.printStackTrace();} 
            }
        });
  
     	  // The three buttons sit side by side in one panel, which is wrapped again in p for
     	  // placement at the bottom of the form.
     	  JPanel p1 = new JPanel();
     	     p1.add(wok,"Center");
             p1.add(wartikli,"Center");
             p1.add(whelp,"Center");
     	
     	  JPanel p=new JPanel();
     	     p.add(p1,"Center");
       
        JPanel textControlsPane = new JPanel();
        // Each string ties an edge or centre of a named component to another component or to the
        // form plus an offset; the names must match those given to add below. Rows step down 15
        // pixels below the previous label, and columns start at 20, 120 and 180 for "from" and at
        // 430, 460 and 530 for "to", with 240-pixel combos.
        String []constr={
               "w_sifpartodLabel.top=form.top+20",
               "w_sifpartodLabel.left=form.left+20",
               "w_sifpartod.vcenter=w_sifpartodLabel.vcenter",
               "w_sifpartod.left=form.left+120",
               "Csifpartod.vcenter=w_sifpartodLabel.vcenter",
               "Csifpartod.left=form.left+180",
               "Csifpartod.right=Csifpartod.left+240",
               "w_sifpartdoLabel.top=form.top+20",
               "w_sifpartdoLabel.left=form.left+430",
               "w_sifpartdo.vcenter=w_sifpartodLabel.vcenter",
               "w_sifpartdo.left=form.left+460",
               "Csifpartdo.vcenter=w_sifpartodLabel.vcenter",
               "Csifpartdo.left=form.left+530",
               "Csifpartdo.right=Csifpartdo.left+240",
  
               "w_sifartodLabel.top=w_sifpartodLabel.bottom+15",
               "w_sifartodLabel.left=form.left+20",
               "w_sifartod.vcenter=w_sifartodLabel.vcenter",
               "w_sifartod.left=form.left+120",
               "Csifartod.vcenter=w_sifartodLabel.vcenter",
               "Csifartod.left=form.left+180",
               "Csifartod.right=Csifartod.left+240",
               "w_sifartdoLabel.top=w_sifartodLabel.top",
               "w_sifartdoLabel.left=form.left+430",
               "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
               "w_sifartdo.left=form.left+460",
               "Csifartdo.vcenter=w_sifartdoLabel.vcenter",
               "Csifartdo.left=form.left+530",
               "Csifartdo.right=Csifartdo.left+240",

/*rob.grupa                  */          
                "w_robodLabel.top=w_sifartodLabel.bottom+15",
                "w_robodLabel.left=form.left+20",
                "w_robod.vcenter=w_robodLabel.vcenter",
                "w_robod.left=form.left+120",
                "Crobod.vcenter=w_robodLabel.vcenter",
                "Crobod.left=form.left+180",
                "Crobod.right=Crobod.left+240",

                "w_robdoLabel.top=w_sifartodLabel.bottom+15",
                "w_robdoLabel.left=form.left+430",
                "w_robdo.vcenter=w_robdoLabel.vcenter",
                "w_robdo.left=form.left+460",
                "Crobdo.vcenter=w_robdoLabel.vcenter",
                "Crobdo.left=form.left+530",
                "Crobdo.right=Crobdo.left+240",

/* porezna grupa  */
                "l_sifporod.top=w_robodLabel.bottom+15",
                "l_sifporod.left=form.left+20",
                "w_sifporod.vcenter=l_sifporod.vcenter",
                "w_sifporod.left=form.left+120",
                "Csifporod.vcenter=l_sifporod.vcenter",
                "Csifporod.left=form.left+180",
                "Csifporod.right=Crobod.left+240",

                "l_sifpordo.top=l_sifporod.vcenter",
                "l_sifpordo.left=form.left+430",
                "w_sifpordo.vcenter=l_sifporod.vcenter",
                "w_sifpordo.left=form.left+460",
                "Csifpordo.vcenter=l_sifporod.vcenter",
                "Csifpordo.left=form.left+530",
                "Csifpordo.right=Crobdo.left+240",


                "l_iznos.top=l_sifporod.bottom+15",
                "l_iznos.left=form.left+20",
                "w_iznos.vcenter=l_iznos.vcenter",
                "w_iznos.left=form.left+120",
                "por.bottom=p.top-4",
                "por.left=form.left+10",
                "p.bottom=form.bottom-8",
                "p.right=form.right-10",
                "p.left=form.left+10"
                };
  
             // Debug output is turned off right after the layout is built from the constraint
             // strings.
             XmFormLayout mfm=new XmFormLayout(constr);
  
             mfm.setDebug(false);
             textControlsPane.setLayout(mfm);
             // Preferred size is 300 by 300, but main_1 sets the frame itself to 850 by 300.
             textControlsPane.setPreferredSize(new Dimension(300,300));
  
             // The first argument is the component's name in the constraints above.
             textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
             textControlsPane.add("w_sifpartod",w_sifpartod);
             textControlsPane.add("Csifpartod",Csifpartod);
             textControlsPane.add("w_sifpartdoLabel",w_sifpartdoLabel);
             textControlsPane.add("w_sifpartdo",w_sifpartdo);
             textControlsPane.add("Csifpartdo",Csifpartdo);
  
             textControlsPane.add("w_sifartodLabel",w_sifartodLabel);
             textControlsPane.add("w_sifartod",w_sifartod);
             textControlsPane.add("Csifartod",Csifartod);
             textControlsPane.add("w_sifartdoLabel",w_sifartdoLabel);
             textControlsPane.add("w_sifartdo",w_sifartdo);
             textControlsPane.add("Csifartdo",Csifartdo);

             textControlsPane.add("w_robodLabel",w_robodLabel);
             textControlsPane.add("w_robod",w_robod);
             textControlsPane.add("Crobod",Crobod);
             textControlsPane.add("w_robdoLabel",w_robdoLabel);
             textControlsPane.add("w_robdo",w_robdo);
             textControlsPane.add("Crobdo",Crobdo);

             textControlsPane.add("l_sifporod",l_sifporod);
             textControlsPane.add("w_sifporod",w_sifporod);
             textControlsPane.add("Csifporod",Csifporod);
             textControlsPane.add("l_sifpordo",l_sifpordo);
             textControlsPane.add("w_sifpordo",w_sifpordo);
             textControlsPane.add("Csifpordo",Csifpordo);

             textControlsPane.add("l_iznos",l_iznos);
             textControlsPane.add("w_iznos",w_iznos);

             textControlsPane.add("por",por);
             textControlsPane.add("p",p);
             setContentPane(textControlsPane);
        
	    }//construktor ominuo
      /**
       * Does nothing; every button action comes from its own anonymous listener.
       */
      public void actionPerformed(ActionEvent e) {};
  /**************************************************************************   
   *  control * &&&*/
     private boolean ctrl_all()
     {
      return true;
     }/*control*/
  
	  /**
	   * Runs on the instance main creates: it re-reads the context, loads configuration and the
	   * database connection, then builds and shows a second instance as frame.
	   */
	  public void main_1(String[] args) {
		
		  p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater=args[6];
      try {
  	IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
      helpDirectory=IniXml.opcije.get("helpDirectory", "help");
      // Each missing key falls back to "nema".
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");
      pdfDirectory =IniXml.opcije.get("pdfDirectory", "nema");
      acrobatpath =IniXml.opcije.get("acrobatpath", "nema");
      dbDriver =IniXml.opcije.get("dbDriver", "nema");
      dbUrl =IniXml.opcije.get("dbUrl", "nema");
      dbUser =IniXml.opcije.get("dbUser", "nema");
      dbPassword =IniXml.opcije.get("dbPassword", "nema");
      // No separator is added, so with pdfDirectory "out/" the result is "out/Rekapitulacija
      // primki.pdf", and with the default "nema" it is "nemaRekapitulacija primki.pdf".
      sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
      
      try {

        String databaseDriverName = dbDriver;
        // Loading the driver class by name lets DriverManager find it for the URL that follows.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
        }  // end catch

		  //frame
		  frame = new  Mp46p03_13(args);
			  // The listener closes the con of this launching instance, which is the one opened
			  // above; a failure here, including a null con, is only printed.
			  frame.addWindowListener(new WindowAdapter() {
				  public void windowClosed(WindowEvent e) {
				    try {
	    		            
	    		      con.close();
	              } catch(Exception sqle) {
	            	  sqle.printStackTrace();
	                 System.out.println(sqle.getMessage()); 
	              }
	    				
				     }
				  });
	          // The window is sized to 850 by 300, centred and shown.
	          frame.setSize(850, 300);
	          Fun.center(frame);
	          frame.setVisible(true);
          /* end frame */
       }

	  /**
	   * Entry point: it builds an instance only to call main_1, which shows the real form, so the
	   * constructor runs twice for one window.
	   */
	  public static void main(String[] args) {

		  Mp46p03_13 m = new Mp46p03_13(args);
		  m.main_1(args);

		    }


}

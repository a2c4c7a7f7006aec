/*
 * Shows a Swing form that collects the parameters for a surplus/shortage report on a fixed-asset
 * inventory: an asset code range, an organisational unit range, the inventory date and five on/off
 * filters. The constructor first reads settings through IniXml and opens the shared connection
 * con. It then pre-fills the inventory date by querying tinosa through NapuniDatumInv, and lays
 * the widgets out with XmFormLayout. The print button checks authorisation, packs the eight launch
 * arguments and the form values into one 17-slot String array, and runs Os05p05_1 with it. The
 * Clear button restores the same defaults through clear_data.
 */
package hr.obradex.os.os05p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Os05p05 extends MyJFrame
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Os05p05.pdf.
	 */
	public String w_prghelp="Os05p05";
	/**
	 * The configuration strings below are filled in the constructor from IniXml.opcije, with
	 * "undef" given to get as the fallback for each key.
	 */
	public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf    = "";
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    /**
     * Set once in the constructor from IniXml.getConnection(); it stays null if that call throws,
     * and NapuniDatumInv then fails into its catch block.
     */
    public Connection con;
    
	/**
	 * Session context copied from args[0] to args[7] in the constructor and forwarded as par[0] to
	 * par[6] to the authorisation check and the report.
	 */
	String p_poduzece    = "0";
    String p_nivo        = "0";
    String p_skladiste   = "0";
    String p_trgovina    = "0";
    String p_godina      = "0";
    String p_status      = "0";
    String p_operater    = "";
    String p_sifra       = "";
    
    /**
     * Status line under the form: dark red for errors, cleared after a successful print.
     */
    JLabel poruka;
    Os05p05 frame;   
    public int w_konto8=0;
    String werrmsg = "";
 
    /**
     * Range and date inputs; their trimmed text, not their parsed values, is what the report
     * receives.
     */
    JFormattedTextField w_sifosaod;
    JFormattedTextField w_sifosado; 
    JFormattedTextField w_rjod; 
    JFormattedTextField w_rjdo;
    JFormattedTextField w_datinv; 
    
    /**
     * Lookup combos, each built around one of the text fields above and the company code.
     */
    public Tosa_Combo     Cosaod;
    public Tosa_Combo     Cosado; 
    public Torgjed_Combo  Corgjedod;
    public Torgjed_Combo  Corgjeddo;

    /**
     * Pattern for both parsing and showing w_datinv, so par[11] reaches the report as text like
     * "31/12/2023".
     */
    public String       dateFormat="dd/MM/yyyy";
    
    /**
     * Report filters, each sent to the report as "1" or "0" in par[12] to par[16].
     */
    JCheckBox b_sve;
    JCheckBox b_visak;
    JCheckBox b_manjak;
    JCheckBox b_nedostaje;
    JCheckBox b_novastr;
   
    /**
     * Expects at least eight arguments (company, level, warehouse, shop, year, status, operator,
     * code); fewer throw ArrayIndexOutOfBoundsException before the window exists.
     */
    public Os05p05(String[] args)
    {
        //=== POSTAVI IME PROGRAMA ===
          super.setTitle("Višak / manjak po inventuri");
          frame = this;
 
          p_poduzece  = args[0];
          p_nivo      = args[1];
          p_skladiste = args[2];
          p_trgovina  = args[3];
          p_godina    = args[4];
          p_status    = args[5];
          p_operater  = args[6];
          p_sifra     = args[7];  
          
          //------------------------------------
     	  try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
     	  // If IniXml.IniXml() throws, the trace is printed and every lookup below is still
     	  // attempted, so missing keys read as "undef".
     	  helpDirectory 		= IniXml.opcije.get("helpDirectory"	 	,"undef");
     	  databaseDirectory 	= IniXml.opcije.get("databaseDirectory"	,"undef");
     	  pdfDirectory 			= IniXml.opcije.get("pdfDirectory"      ,"undef");
     	  acrobatpath 			= IniXml.opcije.get("acrobatpath"	    ,"undef");
     	  dbDriver 				= IniXml.opcije.get("dbDriver"		    ,"undef");
     	  dbUrl 				= IniXml.opcije.get("dbUrl"				,"undef");
     	  dbUser 				= IniXml.opcije.get("dbUser"			,"undef");
     	  dbPassword 			= IniXml.opcije.get("dbPassword"		,"undef");     	  
    	  //------------------------------------
     	  try {con =  IniXml.getConnection();}catch(Exception sqle){
             // A failed connection is only logged; construction goes on, and the date query later
             // reports the error in poruka.
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }        
          //==== DEFINIRAJ WINDOW LISTENER =====================
          addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                } });
           
          //=== DIMENZIJE LIKA NA EKRANU ============================
          setSize(800, 400);           
  	      // Centres the 800x400 frame on the screen.
  	      Fun.center(this);
  	      
    	  // Neither pattern has a grouping separator, so the fields show plain digits such as
    	  // 999999999 and 9999. Their digit places match the upper defaults set below: nine places
    	  // for asset codes and four for units.
    	  DecimalFormat    f_sifra=new DecimalFormat("########0");
          DecimalFormat    f_num4 =new DecimalFormat("###0");
         
          // Must exist before w_datinv is filled, because NapuniDatumInv writes its messages to
          // poruka.
          poruka = new JLabel(" ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.green.darker());
            
   	   	  w_sifosaod        = new JFormattedTextField(f_sifra);
   	   	  w_sifosado        = new JFormattedTextField(f_sifra);
   	   	  w_rjod       		= new JFormattedTextField(f_num4);
   	   	  w_rjdo            = new JFormattedTextField(f_num4);
   	   	  w_datinv       	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
   	   	   	  
   	   	  b_sve             = new JCheckBox();
   	   	  b_visak           = new JCheckBox();
   	   	  b_manjak          = new JCheckBox();
   	   	  b_nedostaje       = new JCheckBox();
   	   	  b_novastr         = new JCheckBox();
   	   	  
   	   	  // The combos take the text fields they serve, so those fields have to be created first.
   	   	  Cosaod            = new Tosa_Combo   (w_sifosaod ,15,p_poduzece);
   	   	  Cosado            = new Tosa_Combo   (w_sifosado ,15,p_poduzece);
   	   	  Corgjedod         = new Torgjed_Combo(w_rjod     ,15,p_poduzece,50);
   	   	  Corgjeddo         = new Torgjed_Combo(w_rjdo     ,15,p_poduzece,50);
   	   	
   	   	  // The defaults cover every code: assets 0 to 999999999 and units 0 to 9999. clear_data
   	   	  // repeats these values and has to be kept in step with them.
   	   	  w_sifosaod.setValue(new Integer(0));
   	   	  w_sifosado.setValue(new Integer(999999999));
   	   	  w_rjod    .setValue(new Integer(0));
   	   	  w_rjdo    .setValue(new Integer(9999));
   	   	  // Pre-fills the latest inventory date of the year, or the current date if the query
   	   	  // fails.
   	   	  w_datinv  .setValue(NapuniDatumInv());
   	   	 
   	   	  // By default "all items" is off and the three difference filters plus the page break per
   	   	  // unit are on.
   	   	  b_sve       .setSelected(false);
   	   	  b_visak     .setSelected(true);
   	   	  b_manjak    .setSelected(true);
   	   	  b_nedostaje .setSelected(true);
   	   	  b_novastr   .setSelected(true);
         
   	   	  //--- labele ---
     	  JLabel l_sifosaod        = new JLabel("Od osa");
   	   	  JLabel l_sifosado        = new JLabel("do osa");
   	   	  JLabel l_rjod            = new JLabel("Od rj");
   	   	  JLabel l_rjdo            = new JLabel("do rj");
   	   	  JLabel l_datinv          = new JLabel("Datum inventure");
   	   	  JLabel l_sve             = new JLabel("Sve stavke");   	   	  
   	   	  JLabel l_visak           = new JLabel("Višak");
   	   	  JLabel l_manjak          = new JLabel("Manjak");
   	   	  JLabel l_nedostaje       = new JLabel("Nedostaje");
   	   	  JLabel l_novastr         = new JLabel("Rj na novu stranicu");
   	   	  
   	   	  // The label colours mark the three kinds of difference: green for surplus, yellow-brown
   	   	  // for shortage and red for missing.
   	   	  l_visak   .setForeground(new Color(0,150,0));
   	   	  l_manjak  .setForeground(new Color(150,150,0));
   	   	  l_nedostaje.setForeground(new Color(255,50,50));
   	   	 
         
   	   	  // Links each label to its control so that screen readers and mnemonics find the control.
   	   	  l_sifosaod   .setLabelFor(w_sifosaod);
   	   	  l_sifosado   .setLabelFor(w_sifosado);
   	   	  l_rjod       .setLabelFor(w_rjod);
   	   	  l_rjdo       .setLabelFor(w_rjdo);
   	   	  l_datinv     .setLabelFor(w_datinv);
   	   	  l_sve        .setLabelFor(b_sve);
   	   	  l_visak      .setLabelFor(b_visak);
   	   	  l_manjak     .setLabelFor(b_manjak);
   	   	  l_nedostaje  .setLabelFor(b_nedostaje);
   	   	  l_novastr    .setLabelFor(b_novastr);
         
   	   	  w_sifosaod   .setToolTipText("Šifra osnovnog sredstva"       );
   	   	  w_sifosado   .setToolTipText("Šifra osnovnog sredstva"       );
   	   	  w_rjod       .setToolTipText("Radna jedinica"                );
   	   	  w_rjdo       .setToolTipText("Radna jedinica"                );
   	   	  w_datinv     .setToolTipText("Datum inventure"               ); 
   	   	  b_sve        .setToolTipText("Ispiši sva aktivna osnovna sredstva");
   	   	  b_visak      .setToolTipText("Samo sredstva koja su višak u određenoj RJ");
   	   	  b_manjak     .setToolTipText("Samo sredstva koja su manjak u određenoj RJ");
   	   	  b_nedostaje  .setToolTipText("Samo sredstva kojih nema na inventuri");
   	   	  b_novastr    .setToolTipText("Svaka RJ počinje na novoj stranici");
   	   	  
   	   	  // Column counts only set preferred widths; the real positions come from the XmFormLayout
   	   	  // constraints.
   	   	  w_sifosaod   .setColumns(6);
   	   	  w_sifosado   .setColumns(6);
   	   	  w_rjod       .setColumns(4);
   	   	  w_rjdo       .setColumns(4);
   	   	  w_datinv     .setColumns(6);   	   	  
   	   	  
          //================= CONTROLS PANEL ===================Xml Forms
          JPanel textControlsPane = new JPanel();
       
          //=== DUGMAD =====================
          JButton wok       = new JButton("Štampa");   
          JButton wcancel   = new JButton("Clear");   
          JButton wizlaz    = new JButton("Izlaz");
          JButton whelp     = new JButton("Pomoć");
        
          wok       .setMnemonic(KeyEvent.VK_P);
          wcancel   .setMnemonic(KeyEvent.VK_C);
          wizlaz    .setMnemonic(KeyEvent.VK_I);
          whelp     .setMnemonic(KeyEvent.VK_H);
        	
          // Action za [OK]
          wok.addActionListener(new ActionListener() {
                // Runs on the event thread, so the form stays blocked until Os05p05_1.main
                // returns.
                public void actionPerformed(ActionEvent A) { 
              
                  // Seventeen slots: the session context in 0 to 6, the ranges and date in 7 to
                  // 11, and the filter flags in 12 to 16.
                  String[] par = {"","","","","","","","","","","","","","","","",""}; 
                  
                  par[0]  =    p_poduzece;
                  par[1]  =    p_nivo;
                  par[2]  =    p_skladiste;
                  par[3]  =    p_trgovina;
                  par[4]  =    p_godina;
                  par[5]  =    p_status;
                  // For the authorisation call, slot 6 holds the name of the report program; it is
                  // overwritten with the operator only after access is granted.
                  par[6]  =    "Os05p05_1";
                 
      	        
             	  // If Autorizacija rejects the array, an error dialog is shown and no report
             	  // runs.
             	  if (Autorizacija.Autorizacija(par)) {
                	 try
               		 {    
              			// The ranges are sent as trimmed text from the fields; for example, the
              			// defaults give par[7]="0", par[8]="999999999", par[9]="0" and
              			// par[10]="9999".
              			par[6] = p_operater;
              			par[7] =  w_sifosaod.getText().trim();
              			par[8] =  w_sifosado.getText().trim();
              			par[9] =  w_rjod    .getText().trim();
              			par[10] = w_rjdo    .getText().trim();
              			// The date is sent untrimmed, exactly as the field shows it in dd/MM/yyyy.
              			par[11] = w_datinv  .getText();
              			
              			// Each checkbox becomes "1" when ticked and "0" otherwise; with the
              			// defaults, par[12..16] is "0","1","1","1","1".
              			if (b_sve      .isSelected())  {par[12] = "1" ;} else {par[12] = "0" ;}
              			if (b_visak    .isSelected())  {par[13] = "1" ;} else {par[13] = "0" ;}
              			if (b_manjak   .isSelected())  {par[14] = "1" ;} else {par[14] = "0" ;}
              			if (b_nedostaje.isSelected())  {par[15] = "1" ;} else {par[15] = "0" ;}
              			if (b_novastr  .isSelected())  {par[16] = "1" ;} else {par[16] = "0" ;}
              			
              			// The report gets the array as its main arguments. Any exception it throws
              			// lands in the catch below and is shown in dark red in poruka.
              			Os05p05_1 myprg	= 	new Os05p05_1();
              			myprg.main(par);
                    	// Reached only when the report returned without an exception; this clears
                    	// any earlier error text.
                    	poruka.setForeground(Color.green);
                     	poruka.setText("");}
                	 catch(Exception ep) {poruka.setForeground(Color.red.darker());poruka.setText(ep.getMessage());}
                   }else {Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");}
                } });
  		
			
          //Action za [CLEAR]
          wcancel.addActionListener(new ActionListener() {
                // Restores every field and filter to its default and re-reads the inventory date.
                public void actionPerformed(ActionEvent e) { 
                 clear_data(); } });
   	     
          //Action za [IZLAZ]
          wizlaz.addActionListener(new ActionListener() {
                // The close is deferred with invokeLater. The frame is hidden and then sent a
                // WINDOW_CLOSING event, so closing goes through the same window-closing handling
                // as the title-bar button.
                public void actionPerformed(final ActionEvent e) { 
                    SwingUtilities.invokeLater(new Runnable() { 
                        public void run() {                	
                   frame.setVisible(false); 
                   frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); } }); } });   

          // Action za [POMOC]//==========================================
          
          whelp     .addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent A) {
                	
               	    // The path is built as helpDirectory + "/" + "Os05p05" + ".pdf"; if the
               	    // setting is missing it becomes "undef/Os05p05.pdf". Any exception from
               	    // Fun.run is only printed.
               	    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};    
         			try {Fun.run(ppp);} 
          			catch (Exception e) { e.printStackTrace();}   
                } });  
          
          // A GridLayout stretches the single label across the fixed 590x20 strip, so the centred
          // message uses the full width.
          JPanel por = new JPanel();
          por.setLayout(new GridLayout());
          por.add(poruka);
          por.setPreferredSize(new Dimension(590,20)); 
         	
          // Each rule ties one edge or centre of a named component to another component or to the
          // form. The names must match those passed to textControlsPane.add. The two code rows
          // split at form.hcenter with a 10-pixel gap on each side. The buttons sit together
          // around the centre: wcancel ends 2 pixels left of hcenter, wok sits to its left, and
          // wizlaz and whelp follow to the right, 4 pixels apart.
          String[] constraints={
                  "l_sifosaod.top=form.top+20",
                  "l_sifosaod.left=form.left+20",
                  "w_sifosaod.vcenter=l_sifosaod.vcenter",
                  "w_sifosaod.left=l_sifosaod.right+20",
                  "Cosaod.vcenter=l_sifosaod.vcenter",
                  "Cosaod.left=w_sifosaod.right+20",
                  "Cosaod.right=form.hcenter-10",
                  "l_sifosado.vcenter=l_sifosaod.vcenter",
                  "l_sifosado.left=form.hcenter+10",
                  "w_sifosado.vcenter=l_sifosado.vcenter",
                  "w_sifosado.left=l_sifosado.right+20",
                  "Cosado.vcenter=l_sifosado.vcenter",
                  "Cosado.left=w_sifosado.right+20",
                  "Cosado.right=form.right-20",
                  "l_rjod.top=l_sifosaod.bottom+20",
                  "l_rjod.left=l_sifosaod.left",
                  "w_rjod.vcenter=l_rjod.vcenter",
                  "w_rjod.left=w_sifosaod.left",
                  "Corgjedod.vcenter=l_rjod.vcenter",
                  "Corgjedod.left=Cosaod.left",
                  "Corgjedod.right=Cosaod.right",
                  "l_rjdo.vcenter=l_rjod.vcenter",
                  "l_rjdo.left=l_sifosado.left",
                  "w_rjdo.vcenter=l_rjdo.vcenter",
                  "w_rjdo.left=w_sifosado.left",
                  "Corgjeddo.vcenter=l_rjdo.vcenter",
                  "Corgjeddo.left=Cosado.left",
                  "Corgjeddo.right=Cosado.right",
                  "l_datinv.top=l_rjod.bottom+20",
                  "l_datinv.left=l_sifosaod.left",
                  "w_datinv.vcenter=l_datinv.vcenter",
                  "w_datinv.left=Corgjedod.left",
                  "b_sve.top=l_datinv.bottom+20",
                  "b_sve.left=l_datinv.left",
                  "l_sve.vcenter=b_sve.vcenter",
                  "l_sve.left=b_sve.right+8",
                  "b_visak.top=b_sve.bottom+12",
                  "b_visak.left=b_sve.left",   
                  "l_visak.vcenter=b_visak.vcenter", 
                  "l_visak.left=l_sve.left", 
                  "b_manjak.top=b_visak.bottom+12",
                  "b_manjak.left=b_sve.left", 
                  "l_manjak.vcenter=b_manjak.vcenter",  
                  "l_manjak.left=l_sve.left", 
                  "b_nedostaje.top=b_manjak.bottom+12",
                  "b_nedostaje.left=b_sve.left",
                  "l_nedostaje.vcenter=b_nedostaje.vcenter",   
                  "l_nedostaje.left=l_sve.left", 
                  "b_novastr.top=b_nedostaje.bottom+12",
                  "b_novastr.left=b_sve.left",
                  "l_novastr.vcenter=b_novastr.vcenter",   
                  "l_novastr.left=l_sve.left", 
           	      "por.bottom=wok.top-10",
           	      "por.hcenter=form.hcenter",           
                  "wok.bottom=form.bottom-8",
                  "wok.right=wcancel.left-4",
                  "wcancel.bottom=wok.bottom",
                  "wcancel.top=wok.top",
           	      "wcancel.right=form.hcenter-2",
           	      "wizlaz.bottom=wok.bottom",
           	      "wizlaz.top=wok.top",
           	      "wizlaz.left=wcancel.right+4",
           	      "whelp.bottom=wok.bottom",
           	      "whelp.top=wok.top",
           	      "whelp.left=wizlaz.right+4",
            };
            
            //======== Postavi layout na ekran ====================          
            XmFormLayout mfm=new XmFormLayout(constraints);
            //=== UKLJUCI/ISKLJUCI iscrtavanje konture pri pozicioniranju ===
            mfm.setDebug(false);
           
            // The layout is set before the components are added, so each add registers its name
            // with XmFormLayout.
            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(300, 300));
            // The first argument of add is the constraint name the layout looks up for that
            // component.
            textControlsPane.add("l_sifosaod", l_sifosaod);
            textControlsPane.add("w_sifosaod", w_sifosaod);
            textControlsPane.add("Cosaod", Cosaod);
            textControlsPane.add("l_sifosado", l_sifosado);
            textControlsPane.add("w_sifosado", w_sifosado);
            textControlsPane.add("Cosado", Cosado);
            textControlsPane.add("l_rjod", l_rjod);
            textControlsPane.add("w_rjod", w_rjod);
            textControlsPane.add("Corgjedod", Corgjedod);
            textControlsPane.add("l_rjdo", l_rjdo);
            textControlsPane.add("w_rjdo", w_rjdo);
            textControlsPane.add("Corgjeddo", Corgjeddo);
            textControlsPane.add("l_datinv", l_datinv);
            textControlsPane.add("w_datinv", w_datinv);
            textControlsPane.add("b_sve", b_sve); 
            textControlsPane.add("b_visak", b_visak);
            textControlsPane.add("b_manjak", b_manjak);
            textControlsPane.add("b_nedostaje", b_nedostaje);
            textControlsPane.add("b_novastr", b_novastr);
            textControlsPane.add("l_sve", l_sve); 
            textControlsPane.add("l_visak", l_visak);
            textControlsPane.add("l_manjak", l_manjak);
            textControlsPane.add("l_nedostaje", l_nedostaje);
            textControlsPane.add("l_novastr", l_novastr);
            textControlsPane.add("por", por);
            textControlsPane.add("wcancel", wcancel);
            textControlsPane.add("wizlaz" , wizlaz);
            textControlsPane.add("whelp"  , whelp);
            textControlsPane.add("wok"    , wok);
            
            //============ Stavi sve na ekran ======================
            setContentPane(textControlsPane);
	}
    //================================================================================
    private boolean clear_data()
    {   
    	// Uses the same defaults as the constructor. The date is queried again, so a failed query
    	// shows its message in poruka again.
    	w_sifosaod        .setValue(new Integer(0));
        w_sifosado        .setValue(new Integer(999999999));
        w_rjod            .setValue(new Integer(0));
        w_rjdo            .setValue(new Integer(9999));
        w_datinv          .setValue(NapuniDatumInv());
     	
        b_sve             .setSelected(false);
        b_visak           .setSelected(true);
        b_manjak          .setSelected(true);
        b_nedostaje       .setSelected(true);
        b_novastr         .setSelected(true);
        
    	// Puts the cursor back in the first field; the method always returns true.
    	w_sifosaod        .requestFocusInWindow();
    	return true;
    }
     
    //=====================================================================================
    public Date NapuniDatumInv()
    {
       // The current date is the fallback if the query throws, including when con is null.
       Date datinv = new Date();
      //-----------------
    
      try 
      {
           //--- Zadnja inventura u godini ---
         String sql = "select max(datinv)"+  
                        "   from tinosa "+
                        "  where        poduzece = ?"+
                        "   and godina   = ?"+
                        "   and oj       = ?";
        
        // The three values are bound as strings: company, year and p_trgovina for the oj column.
        // The query takes the latest datinv over those rows.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_godina);
        // The unit comes from the shop argument (args[3]), not from the unit range on the form.
        stmt_read.setString(3, p_trgovina);
        ResultSet rs = stmt_read.executeQuery();
        
        if(rs.next())
        { 
          // Column 1 is the max(datinv) aggregate, converted by Fun.myGetDate.
          datinv = Fun.myGetDate(rs,1);
        }
        else
        {
          poruka.setForeground(Color.red.darker());
          poruka.setText("Ne postoji inventura u ovoj godini.");
        } 
        // The result set and statement are closed only on the normal path; when an exception is
        // thrown, control jumps straight to the catch.
        rs.close(); 
        stmt_read.close();
      }
      catch(Exception sqle)
      {
        // The failure goes to the console and to poruka, and the method still returns the fallback
        // date.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red.darker());
  		poruka.setText("Čitaj datum inv.: "+sqle.getMessage());	   
      }
      //--------------
      return datinv;
    }
    
    //====================================================================================================
    public static void main(String[] args) 
    {
        // Builds the frame from the command-line arguments and shows it; the constructor has
        // already opened the connection and filled the defaults.
        Os05p05 frm=new Os05p05(args);  
        frm.setVisible(true); 
    }
}//============ class ===================//

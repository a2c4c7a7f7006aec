/*
 * Builds a Swing form of from/to ranges for investment, plan and owner codes plus four sort
 * checkboxes, and on Ok passes the session parameters, the entered bounds and a sort column list
 * as one string array to In10p01_1.main. Paths and JDBC settings come from IniXml.opcije, and the
 * connection is opened with DriverManager. main builds one instance, then main_1 on it re-reads
 * the same args and options, replaces its connection and shows a second instance held in frame.
 * Closing that window closes both connections. Both the constructor and main_1 read args[0] to
 * args[6], so callers must pass at least seven entries.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class In10p01 extends MyJFrame implements ActionListener {


	/**
	 * Base name of the help file; the help button turns it into helpDirectory + "/" + "In10p01" +
	 * ".pdf".
	 */
	public				String		w_prghelp = "In10p01";
	public 				String		helpDirectory = "";
	public 				String		databaseDirectory = "";
	public				String		sNameOfPdf = "";
	public 				String		acrobatpath = "";
	public				String		pdfDirectory = ""; 
	public              String		dbDriver = "";
	public				String		dbUrl = "";
	public				String		dbUser = "";
	public	            String		dbPassword = "";
	String              dateFormat = "";
    public	Connection	con;

    
	/**
	 * Prefix of the output PDF name; no separator is added between it and pdfDirectory, so
	 * pdfDirectory must end with one.
	 */
	public  String	naziv_liste =	"Plan_ugov_ostv_";

	/**
	 * The visible instance created by main_1; windowClosing casts it back to In10p01 to reach its
	 * connection.
	 */
	public  JFrame frame;
    /**
     * Session values copied from args[0] to args[6], forwarded unchanged as par[0] to par[6] of
     * the report call.
     */
    public  String p_poduzece="0";
    public  String p_nivo="0";
    public  String p_skladiste="0";
    public  String p_trgovina="0";
    public  String p_godina="0";
    public  String p_status="0";
    public  String p_operater = "";
     

    String            w_filter = "";
	String            w_order = "";
	String			  werrmsg = "";
	
    /**
     * Each range is a pair of fields whose texts become the lower and upper bound passed to the
     * report.
     */
    JFormattedTextField   w_sifraiod;
    JFormattedTextField   w_sifraido;
    JFormattedTextField   w_sifplanod;
    JFormattedTextField   w_sifplando;
    JFormattedTextField   w_sifvlaod;
    JFormattedTextField   w_sifvlado;
    JFormattedTextField   w_statusod;
    JFormattedTextField   w_statusdo;
    JFormattedTextField   w_uvjet;
    /**
     * Lookup combos, each bound to the formatted field it sits beside.
     */
    I_Tinvest_Combo       Csifinvod;
    I_Tinvest_Combo       Csifinvdo;
    I_Tinvest_Combo       Cvlasnikod;
    I_Tinvest_Combo       Cvlasnikdo;
    I_Tvrplan_Combo       Csifplaod;
    I_Tvrplan_Combo       Csifplado;
    JCheckBox             b_sifrainv;
    JCheckBox             b_nazinv;
    JCheckBox             b_sifplan;
    JCheckBox             b_vlasnik;
    JCheckBox             b_datum;
    /**
     * Red status line above the buttons, emptied after a report call returns.
     */
    protected JLabel       poruka;
    

	/**
	 * Reads options, opens the connection, copies args, then builds and lays out the form and
	 * wires the buttons.
	 */
	public In10p01( String[] args)
	{
		super.setTitle("Planirano,ugovoreno,ostvareno po inv.");
		
		// A failure to load the options is only printed; the reads below then fall back to "N/A".
		try {
			 IniXml.IniXml();
			 } catch (Exception ep) {ep.printStackTrace();}
			 

		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				 
		// With pdfDirectory "/out/" this gives "/out/Plan_ugov_ostv_.pdf"; with a missing option
		// it becomes "N/APlan_ugov_ostv_.pdf".
		sNameOfPdf = pdfDirectory +naziv_liste+".pdf";	
		
		   // Loads the configured driver class by name before connecting; any failure is printed
		   // and con keeps its previous value, null on first construction.
		   try {
		       String databaseDriverName = dbDriver;
		       Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		     } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		   
		   // Indexes 0 to 6 are read without a length check, so a shorter args array throws here.
		   p_poduzece       =args[0]; // poduzece
		   p_nivo           =args[1]; // nivo
		   p_skladiste      =args[2]; // skladiste
		   p_trgovina       =args[3]; // trgovina
		   p_godina         =args[4]; // godina
		   p_status         =args[5]; // status
		   p_operater       =args[6]; // operater
		   
		   // None of these patterns has a grouping separator, so a value such as 99999999 is
		   // shown, and later read by getText, as plain digits without thousands separators.
		   DecimalFormat f_sifrai   = new DecimalFormat("#######0");
		   DecimalFormat f_sifpla   = new DecimalFormat("##0");
		   DecimalFormat f_status   = new DecimalFormat("##0");
		   DecimalFormat f_vlasnik  = new DecimalFormat("#######0");
		   
		   w_sifraiod = new JFormattedTextField(f_sifrai);
		   w_sifraido = new JFormattedTextField(f_sifrai);
   	       w_sifplanod = new JFormattedTextField(f_sifpla);
	       w_sifplando = new JFormattedTextField(f_sifpla);
	       w_sifvlaod = new JFormattedTextField(f_vlasnik);
	       w_sifvlado = new JFormattedTextField(f_vlasnik);
	       w_statusod = new JFormattedTextField(f_status);
	       w_statusdo = new JFormattedTextField(f_status);
			
		
		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
		w_statusod.setHorizontalAlignment(JTextField.RIGHT);
		w_statusdo.setHorizontalAlignment(JTextField.RIGHT);
		
        b_sifrainv = new JCheckBox();
        b_nazinv   = new JCheckBox();
        b_sifplan  = new JCheckBox();
        b_vlasnik  = new JCheckBox();
        b_datum    = new JCheckBox();
        
		// Defaults make each range open: investment and owner 0 to 99999999, plan 0 to 9999,
		// status 0 to 999, so Ok without edits selects every code in those ranges.
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));
		w_sifvlaod.setValue(new Integer(0));
		w_sifvlado.setValue(new Integer(99999999));
		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));

		
        // Each combo receives its paired field, the number 15 and the company code from args[0].
        Csifinvod   = new I_Tinvest_Combo( w_sifraiod,15,p_poduzece);
        Csifinvdo   = new I_Tinvest_Combo( w_sifraido,15,p_poduzece);
        Cvlasnikod  = new I_Tinvest_Combo( w_sifvlaod,15,p_poduzece);
        Cvlasnikdo  = new I_Tinvest_Combo( w_sifvlado,15,p_poduzece);
        Csifplaod   = new I_Tvrplan_Combo( w_sifplanod,15,p_poduzece);
        Csifplado   = new I_Tvrplan_Combo( w_sifplando,15,p_poduzece);
        
		JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
		JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));
		JLabel l_sifplanod= new JLabel(Fun.Convert("Od plana "));
		JLabel l_sifplando= new JLabel(Fun.Convert("Do plana "));
		JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));
		JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));
		JLabel lb_sifrainv= new JLabel(Fun.Convert("Sortirati po šifri investicije"));
		JLabel lb_nazinv  = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
		JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
		JLabel lb_datum   = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
		
		
		w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
		w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
		w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
		w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
		w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
		w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
		w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
		w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
		
		// Column counts only set the preferred width: 7 for investment and owner codes, 4 for
		// plans, 3 for status.
		w_sifraiod.setColumns(7);
		w_sifraido.setColumns(7);
		w_sifplanod.setColumns(4);
		w_sifplando.setColumns(4);
		w_sifvlaod.setColumns(7);
		w_sifvlado.setColumns(7);
		w_statusod.setColumns(3);
		w_statusdo.setColumns(3);
		
	    // The blank text gives the label a height before any message is set.
	    poruka    = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0) );

		// A single-cell GridLayout lets the message label fill the 590-pixel strip, nearly the
		// 600-pixel frame width.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));


		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic('O');
		whelp.setMnemonic('H');
		
		//Create a panel and add the controls to its layout.
		JPanel textControlsPane = new JPanel();
		
		// Rows stack 10 pixels apart from 20 below the top; every code field after the first is
		// right-aligned to w_sifraiod so the column lines up, and each combo sits 20 pixels right
		// of its field. Ok is pinned 8 pixels above the bottom, help 20 pixels to its right, and
		// the message strip 4 pixels above Ok.
		String[] constraints = {
			    "l_sifraiod.top=form.top+20",
			    "l_sifraiod.left=form.left+20",
			    "w_sifraiod.vcenter=l_sifraiod.vcenter",
			    "w_sifraiod.left=l_sifraiod.right+80",
	            "Csifinvod.vcenter=l_sifraiod.vcenter",
	            "Csifinvod.left=w_sifraiod.right+20",
			    "l_sifraido.top=l_sifraiod.bottom+10",
			    "l_sifraido.left=form.left+20",
			    "w_sifraido.vcenter=l_sifraido.vcenter", 
			    "w_sifraido.left=l_sifraido.right+80",
			    "Csifinvdo.vcenter=l_sifraido.vcenter",
	            "Csifinvdo.left=w_sifraido.right+20",
			    "l_sifplanod.top=l_sifraido.bottom+10",
			    "l_sifplanod.left=form.left+20",
			    "w_sifplanod.vcenter=l_sifplanod.vcenter", 
			    "w_sifplanod.right=w_sifraiod.right",
			    "Csifplaod.vcenter=l_sifplanod.vcenter",
	            "Csifplaod.left=w_sifplanod.right+20",
			    "l_sifplando.top=l_sifplanod.bottom+10",
			    "l_sifplando.left=form.left+20",
			    "w_sifplando.vcenter=l_sifplando.vcenter",  
			    "w_sifplando.right=w_sifraiod.right",
			    "Csifplado.vcenter=l_sifplando.vcenter",
	            "Csifplado.left=w_sifplando.right+20",
                "l_sifvlaod.top=l_sifplando.bottom+10",
			    "l_sifvlaod.left=form.left+20",
			    "w_sifvlaod.vcenter=l_sifvlaod.vcenter", 
                "w_sifvlaod.right=w_sifraiod.right",
                "Cvlasnikod.vcenter=l_sifvlaod.vcenter",
	            "Cvlasnikod.left=w_sifvlaod.right+20",
			    "l_sifvlado.top=l_sifvlaod.bottom+10",
			    "l_sifvlado.left=form.left+20",
			    "w_sifvlado.vcenter=l_sifvlado.vcenter", 
			    "w_sifvlado.right=w_sifraiod.right",
			    "Cvlasnikdo.vcenter=l_sifvlado.vcenter",
	            "Cvlasnikdo.left=w_sifvlado.right+20",
                "lb_sifrainv.top=l_sifvlado.bottom+10",
			    "lb_sifrainv.left=form.left+20",
			    "b_sifrainv.vcenter=lb_sifrainv.vcenter", 
			    "b_sifrainv.right=w_sifraiod.right",
			    "lb_nazinv.top=lb_sifrainv.bottom+10",
			    "lb_nazinv.left=form.left+20",
			    "b_nazinv.vcenter=lb_nazinv.vcenter", 
			    "b_nazinv.right=w_sifraiod.right",
			    "lb_vlasnik.top=lb_nazinv.bottom+10",
                "lb_vlasnik.left=form.left+20",
                "b_vlasnik.vcenter=lb_vlasnik.vcenter", 
                "b_vlasnik.right=w_sifraiod.right",
                "lb_datum.top=lb_vlasnik.bottom+10",
                "lb_datum.left=form.left+20",
                "b_datum.vcenter=lb_datum.vcenter", 
                "b_datum.right=w_sifraiod.right",
                "por.bottom=wok.top-4",
                "por.hcenter=form.hcenter",
			    "wok.bottom=form.bottom-8", 
			    "wok.left=form.left+200", 
			    "whelp.bottom=wok.bottom",
			    "whelp.top=wok.top",
			    "whelp.left=wok.right+20",
			    
		};
		
			// The constraint strings refer to components by the names passed to add below, so a
			// rename must be made on both sides.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);
	        textControlsPane.setPreferredSize(new Dimension(300, 300));
	        
	        textControlsPane.add("l_sifraiod", l_sifraiod); 
	        textControlsPane.add("w_sifraiod", w_sifraiod); 
	        textControlsPane.add("Csifinvod", Csifinvod); 
	        textControlsPane.add("l_sifraido", l_sifraido); 
	        textControlsPane.add("w_sifraido", w_sifraido); 
	        textControlsPane.add("Csifinvdo", Csifinvdo); 
            textControlsPane.add("l_sifplanod", l_sifplanod); 
	        textControlsPane.add("w_sifplanod", w_sifplanod); 
	        textControlsPane.add("Csifplaod", Csifplaod); 
	        textControlsPane.add("l_sifplando", l_sifplando); 
	        textControlsPane.add("w_sifplando", w_sifplando); 
	        textControlsPane.add("Csifplado", Csifplado); 
	        textControlsPane.add("l_sifvlaod", l_sifvlaod); 
	        textControlsPane.add("w_sifvlaod", w_sifvlaod); 
	        textControlsPane.add("Cvlasnikod", Cvlasnikod); 
	        textControlsPane.add("l_sifvlado", l_sifvlado); 
	        textControlsPane.add("w_sifvlado", w_sifvlado); 
	        textControlsPane.add("Cvlasnikdo", Cvlasnikdo); 
	        textControlsPane.add("lb_sifrainv", lb_sifrainv); 
	        textControlsPane.add("b_sifrainv", b_sifrainv); 
            textControlsPane.add("lb_nazinv", lb_nazinv); 
            textControlsPane.add("b_nazinv", b_nazinv); 
	        textControlsPane.add("lb_vlasnik", lb_vlasnik); 
	        textControlsPane.add("b_vlasnik", b_vlasnik); 
	        textControlsPane.add("lb_datum", lb_datum); 
	        textControlsPane.add("b_datum", b_datum); 
	        textControlsPane.add("por", por); 
	        textControlsPane.add("whelp", whelp); 
	        textControlsPane.add("wok", wok); 
	      
	    setContentPane(textControlsPane);
	    

	      // Builds the argument array from the session values, the range fields and the ticked
	      // sort boxes, then runs the report in the same thread.
	      wok.addActionListener(new ActionListener() {
			
		       	@Override
		       		public void actionPerformed(ActionEvent e) {
		       		           
		    		               // Company and plan always lead the sort; ticked boxes only
		    		               // append to it.
		    		               String order = " poduzece ,sifpla ";

		    		               // Eighteen slots; only 0 to 13 are filled below, and 14 to 17
		    		               // stay empty strings.
		    		               String[] par = {"","","","","","","","","","","","","","","","","",""};
		    		               
		    		               par[0]= p_poduzece; // poduzece
		    		               par[1]= p_nivo; // nivo
		    		               par[2]= p_skladiste; // skladiste
		    		               par[3]= p_trgovina; // trgovina
		    		               par[4]= p_godina; // godina
		    		               par[5]= p_status; // status
		    		               // This value is replaced by p_operater inside the try before
		    		               // par is passed on, so the report receives the operator code in
		    		               // slot 6.
		    		               par[6]= "In10p01_1";
		    		               
		    		               try {
		    		                   	par[6]= p_operater; // operater
		    		                   	
		    		                   	// getText returns the field's current text, not its last
		    		                   	// committed value, so a half-typed entry is passed as
		    		                   	// typed.
		    		                   	par[7]= w_sifraiod.getText();
		    		                   	par[8]= w_sifraido.getText();
		    		                   	par[9]= w_sifplanod.getText();
		    		                   	par[10]= w_sifplando.getText();
		    		                   	par[11]= w_sifvlaod.getText();
		    		                   	par[12]= w_sifvlado.getText();
		    		                   	
		    		                   	// Columns are appended in a fixed order whatever the order
		    		                   	// of ticking: with name and date ticked the result is "
		    		                   	// poduzece ,sifpla  , nazivi  , datpiv ".
		    		                   	if (b_sifrainv.isSelected())
		    		            		   {
		    		            		   		order = order +" , sifrai ";
		    		            		   }
		    		            		if (b_nazinv.isSelected())
		    		            		   {
		    		            		   		order = order +" , nazivi ";
		    		            		   }
		    		            		if (b_vlasnik.isSelected())
		    		            		   {
		    		            		   		order = order +" , t1.vlainv ";
		    		            		   }
		    		            		if (b_datum.isSelected())
		    		            		   {
		    		            		   		order = order +" , datpiv ";
		    		            		   }
		    		                   	
		    		                   	// Kept in the field as well so the last sort list built
		    		                   	// stays on the instance after the call.
		    		                   	w_order = order;
		    		                   	
		    		                   	par[13]= w_order;
		    		               
		    		    		        // The report runs synchronously on the event thread, so
		    		    		        // the form does not respond until main returns.
		    		    		        In10p01_1 myprg= new In10p01_1();
		    		                    
		    		    			    myprg.main(par);
		    		    			    
		    		    			    
		    		    	        // The message line is cleared only when the report call
		    		    	        // returns without an exception. On failure the error is
		    		    	        // shown in a dialog and the old text stays.
		    		    	        poruka.setForeground(Color.red);  
		    	  	   				poruka.setText("");	  	   			
		    		               } catch (Exception ep) {ep.printStackTrace(); Fun.ErrDialog(null,ep.getLocalizedMessage());}
		    		             	    		               
		    		}

		            });	
	     
	      wcancel.addActionListener(new ActionListener() {
		
	              	@Override
	              		public void actionPerformed(ActionEvent e) {}
		            });
	      
	      
	      // Builds the help path and hands it, as a one-element array, to Fun.run; any exception
	      // is only printed.
	      whelp.addActionListener(new ActionListener() {
				
          		public void actionPerformed(ActionEvent event) {
	              	 
             String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
             try { Fun.run(ppp); }	catch (Exception e){e.printStackTrace();}
          		}
			});

	}
	/**
	 * Required by the ActionListener interface; each button here is wired to its own anonymous
	 * listener instead of this instance.
	 */
	@Override
    public void actionPerformed(ActionEvent e) {
            
	}


	 public static void main( String[] args)
	 {
		 // Building this instance already reads the options, opens a connection and lays out the
		 // form. main_1 then closes that connection, does it all again and shows a separate frame.
		 In10p01 m=new In10p01(args);
	 
	     m.main_1(args);
	 }


	/**
	 * Reloads args and options onto the instance it runs on, reconnects, then creates and shows a
	 * new In10p01 as the window the user works with.
	 */
	public void main_1(String[] args)
	{

		   p_poduzece       =args[0]; // poduzece
		   p_nivo           =args[1]; // nivo
		   p_skladiste      =args[2]; // skladiste
		   p_trgovina       =args[3]; // trgovina
		   p_godina         =args[4]; // godina
		   p_status         =args[5]; // status
		   p_operater       =args[6]; // operater
		 
		   // Repeats the constructor's option reads, so a changed configuration between the two
		   // loads is picked up here.
		   try {
				 IniXml.IniXml();
				 } catch (Exception ep) {ep.printStackTrace();}
				 

			 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			 dbUser = IniXml.opcije.get("dbUser", "N/A");
			 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
					 
			sNameOfPdf = pdfDirectory +naziv_liste+".pdf";	 
			
			  try {
			       String databaseDriverName = dbDriver;
			       Class.forName(databaseDriverName).newInstance();
			       // Closes the connection opened by this instance's constructor before a new one
			       // is assigned, so only one stays open per instance.
			       if (con != null) con.close();
			       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			     } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			  
		 // The new instance runs the whole constructor again, opening its own separate connection.
		 frame = new In10p01( args );
		 // Both closes share one try, so an exception from the first, including a null connection,
		 // skips the second.
		 frame.addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e) { 
				  try {
					     // The connection of the frame built above, opened in its constructor, and
					     // the one of the instance running main_1 are both closed here.
					     ((In10p01) frame).con.close();
					     con.close();
					     } catch( Exception sqle) 
					     {sqle.printStackTrace();
					     System.out.println(sqle.getMessage());}
				  }
			  });
			 
		// Fixed size of 600 by 450, centred by Fun.center before it is made visible.
		frame.setSize(600, 450);
		
		Fun.center(frame);
		
		frame.setVisible(true);

		
		}



	


}

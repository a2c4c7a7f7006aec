/*
 * Builds a small Swing dialog where the user picks a date range and a range of worker codes, then
 * turns those choices into an SQL WHERE fragment for another screen. The constructor copies seven
 * startup arguments, reads options through IniXml, builds formatted fields and picker combos, lays
 * them out with named form constraints and shows the window itself. Pressing Ok assembles the
 * filter text, stores it in Od10p07.sql_where, calls Od10p07.pomrefresh and closes the dialog.
 * Izlaz only closes it, and Pomoć opens a PDF named after w_prghelp in the help directory.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p07_5 extends MyJFrame {

/**
 * Base name of the help PDF, so the help button opens helpDirectory + "/Od10p07_5.pdf".
 */
String w_prghelp = "Od10p07_5";

       String helpDirectory = "";
       String databaseDirectory = "";
       String sNameOfPdf = "";
       String acrobatpath = "";
       String pdfDirectory = "";
       String dbDriver = "";
       String dbUrl = "";
       String dbUser = "";
       String dbPassword = "";
       String dateFormat = "";


    	JFrame frame;

    	/**
    	 * Startup arguments, taken from indexes 0 to 6 of args and copied back out by GetParams.
    	 */
    	String p_poduzece="0";
    	String p_nivo="0";
    	String p_skladiste="0";
    	String p_trgovina="0";
    	String p_godina="0";
    	String p_status="0";
    	String p_operater="";
        /**
         * Overwritten on each Ok press: ddd gets the raw field text and novi_datum the last date
         * written in yyyy-MM-dd form.
         */
        public String ddd ;
        public String dday ;
        public String dmonth ;
        public String dyear ;
        public String novi_datum;
        
		JLabel poruka ; 
		Tradniko_Combo Codsifrad;
		Tradniko_Combo Cdosifrad;
		public Tpartner_Combo Codsifpart;
		public Tpartner_Combo Cdosifpart;

		JFormattedTextField w_oddatum;
      	JFormattedTextField w_dodatum;
		
		JFormattedTextField w_odsifrad;
		JFormattedTextField w_dosifrad;

		JFormattedTextField w_odsifpart;
		JFormattedTextField w_dosifpart;

      
		public Od10p07_5(String[] args) {
	      super.setTitle("Filtriranje");
	      frame=this;
	      

	      
  	      // args must have at least seven entries, or an ArrayIndexOutOfBoundsException is thrown
  	      // before any window is built.
  	      p_poduzece=args[0];
          p_nivo=args[1];
          p_skladiste=args[2];
          p_trgovina=args[3];
          p_godina=args[4];
          p_status=args[5];
          p_operater=args[6];
          
	      // A failure while loading settings is only printed, and construction goes on to read the
	      // options; each read names its own fallback, dd/MM/yyyy for dateFormat and "N/A" for the
	      // rest.
	      try{
	    	  IniXml.IniXml();
	    	 } catch (Exception ep) {
					ep.printStackTrace();
	    	 };
		     helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		     databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		     pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		     acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		     dbDriver=IniXml.opcije.get("dbDriver","N/A");
		     dbUrl=IniXml.opcije.get("dbUrl","N/A");
		     dbUser=IniXml.opcije.get("dbUser","N/A");
		     dbPassword=IniXml.opcije.get("dbPassword","N/A");
		     dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		      
	      addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	          ;
	        }
	      });
			// Both formats print codes without grouping separators, and the fields parse input
			// back to a Number, which the Ok handler reads with longValue.
			DecimalFormat f_sifrad = new DecimalFormat( "###0" );
			DecimalFormat f_sifpart = new DecimalFormat( "#####0" );

			// Date fields display and edit in the configured dateFormat and start at the current
			// date, so both ends of the range default to today.
			w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_oddatum.setValue(new Date());
			w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_dodatum.setValue(new Date());
			
      	    w_odsifrad = new JFormattedTextField(f_sifrad);
      	    w_dosifrad = new JFormattedTextField(f_sifrad);
      	    w_odsifpart = new JFormattedTextField(f_sifpart);
      	    w_dosifpart = new JFormattedTextField(f_sifpart);
      	    Codsifrad = new Tradniko_Combo(w_odsifrad,15, p_poduzece);
      	    Cdosifrad = new Tradniko_Combo(w_dosifrad,15, p_poduzece);
      	    Codsifpart = new Tpartner_Combo(w_odsifpart,15, p_poduzece);
      	    Cdosifpart = new Tpartner_Combo(w_dosifpart,15, p_poduzece);
      	    // The default ranges cover worker codes 0 to 9999 and partner codes 0 to 999999.
      	    w_odsifrad.setValue(new Integer(0));
      	    w_dosifrad.setValue(new Integer(9999));
      	    w_odsifpart.setValue(new Integer(0));
      	    w_dosifpart.setValue(new Integer(999999));
      	    JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
      	    JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));

	    JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));


	    w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
    	w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
	    w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
	    w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
	    w_odsifrad.setToolTipText(Fun.Convert("Od partnera"));
	    w_dosifrad.setToolTipText(Fun.Convert("Do partnera"));
	    
	    w_oddatum.setColumns(6);
	    w_dodatum.setColumns(6);
	    w_odsifrad.setColumns(4);
	    w_dosifrad.setColumns(4);
	    w_odsifpart.setColumns(5);
	    w_dosifpart.setColumns(5);

	    // The label is padded with spaces so it has width before any message is set.
	    poruka  = new JLabel("                                       ");

    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.green.darker());
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


	    JPanel por = new JPanel();
    	por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(490,20));
	    
	    JButton wstampa = new JButton(Fun.Convert("Ok"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    
	    
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    wstampa.setMnemonic(KeyEvent.VK_O);
	    
	    
	    
	    JPanel textControlsPane = new JPanel();

	    // Each constraint refers to a component by the name it is added under below. The date and
	    // worker rows are stacked 15 pixels apart, and the combos sit 20 pixels right of the
	    // start-date field. The three buttons are aligned on Izlaz along the bottom edge, with the
	    // message panel 4 pixels above them.
	    String constraints[] = {
	      "l_oddatum.top=form.top+20","l_oddatum.left=form.left+20",
	      "w_oddatum.top=l_oddatum.top","w_oddatum.left=l_oddatum.right+30",
	        "l_dodatum.top=l_oddatum.bottom+15","l_dodatum.left=form.left+20",
	      "w_dodatum.top=l_dodatum.top","w_dodatum.left=w_oddatum.left",
	      
	      "l_odsifrad.top=l_dodatum.bottom+15","l_odsifrad.left=form.left+20",
	      "w_odsifrad.top=l_odsifrad.top","w_odsifrad.left=w_oddatum.left",
	      "Codsifrad.top=l_odsifrad.top","Codsifrad.left=w_oddatum.right+20",
	      "l_dosifrad.top=l_odsifrad.bottom+15","l_dosifrad.left=form.left+20",
	      "w_dosifrad.top=l_dosifrad.top","w_dosifrad.left=w_dodatum.left",
	      "Cdosifrad.top=l_dosifrad.top","Cdosifrad.left=w_oddatum.right+20",
	      
	      "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
	      
	      "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",

	      "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top",
	      "wstampa.right=wizlaz.left-4",
	      
	      "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top",
	      "whelp.left=wizlaz.right+4"

	    };


	    XmFormLayout mfm = new XmFormLayout(constraints);
	    

	    textControlsPane.setLayout(mfm);
	    textControlsPane.add("l_oddatum", l_oddatum);
	    textControlsPane.add("w_oddatum", w_oddatum);
	    textControlsPane.add("l_dodatum", l_dodatum);
	    textControlsPane.add("w_dodatum", w_dodatum);
	    textControlsPane.add("l_odsifrad", l_odsifrad);
	    textControlsPane.add("w_odsifrad", w_odsifrad);
	    textControlsPane.add("Codsifrad", Codsifrad);
	    textControlsPane.add("l_dosifrad", l_dosifrad);
	    textControlsPane.add("w_dosifrad", w_dosifrad);
	    textControlsPane.add("Cdosifrad", Cdosifrad);

	   

	    textControlsPane.add("por",por);
	    
	    textControlsPane.add("wstampa",wstampa);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);
	    
				wstampa.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							String filter="";  
							// Dates come from getValue, the committed Date, rather than the typed
							// text. If either cast or format fails, filter is reset to empty, so
							// the date part is dropped and only the worker range is applied.
							try {
							// the chosen dates are written as yyyy-MM-dd for the SQL filter
							SimpleDateFormat sqlDate = new SimpleDateFormat("yyyy-MM-dd");
							ddd=w_oddatum.getText();
							novi_datum=sqlDate.format((Date) w_oddatum.getValue());  

							// With both fields on the same day this yields " and t1.datum between
							// 'D'  and 'D' ", with D that day as yyyy-MM-dd. The leading "and"
							// means the fragment is meant to follow an existing condition.
							filter=filter+" and t1.datum between '"+novi_datum+"' ";  

							ddd=w_dodatum.getText();
							novi_datum=sqlDate.format((Date) w_dodatum.getValue());  
							
							filter=filter+" and '"+novi_datum+"' ";  
							}
							catch (Exception sqlf){
								filter="";  
								
							}

							// The worker range goes in as plain numbers, so the defaults add " and
							// t1.sifrad between 0  and  9999 ". A value that is not a Number
							// throws here; the outer catch only prints it, so the dialog stays
							// open and sql_where is left unchanged.
							filter=filter+" and t1.sifrad between "+((Number) w_odsifrad.getValue()).longValue()+" ";
							filter=filter+" and  "+((Number) w_dosifrad.getValue()).longValue()+" ";
							// The filter is stored in the static field before pomrefresh is
							// called.
							Od10p07.sql_where=filter;
							Od10p07.pomrefresh();
							

							setVisible(false);
							dispose();
							poruka.setText(Fun.Convert(" "));

						} catch (Exception ex) {
							 ex.printStackTrace();
						}
					}
				});
				wizlaz.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
						dispose();
					}
				});
				// The help action passes a one-element argument array holding the PDF path to
				// Fun.run, and only prints a failure.
				whelp.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent evt) {
			    	  String[] ppp = new String[1];
			    	  ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
			    	  try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			      }
			    });
	    
	    
	    // The window is centred by Fun.center and shown from inside the constructor, so creating
	    // the object is enough to display it.
	    setContentPane(textControlsPane);
	    setSize(520, 250);
	    Fun.center(this);
	    setVisible(true);
	  }
		/**
		 * Returns 13 entries. Entries 0 to 6 are the startup arguments, which overwrite the "0"
		 * placeholders, and entries 7 to 12 stay empty strings.
		 */
		public String[] GetParams() throws Exception{
			String[] par = new String[13];
	 		par[0]="0";
	 		par[1]="0";
	 		par[2]="0";
	 		par[3]="0";
	 		par[4]="0";
	 		par[5]="0";
	 		par[6]="0";
	 		par[7]="";
	 		par[8]="";
	 		par[9]="";
	 		par[10]="";
	 		par[11]="";
	 		par[12]="";
	 		
	 		par[0]=p_poduzece;  
	 		par[1]=p_nivo;
	 		par[2]=p_skladiste;
	 		par[3]=p_trgovina;
	 		par[4]=p_godina;
	 		par[5]=p_status;
	 		par[6]=p_operater;
	 		return par;
	 	};

	  /**
	   * The command line is passed straight through, so it must supply seven arguments; the
	   * setVisible call repeats what the constructor already did.
	   */
	  public static void main(String[] args) {
	    Od10p07_5 m = new Od10p07_5(args);
	    m.setVisible(true);
	  }
	}

/*
 * Shows a small form for choosing a date range of expiring contracts, then passes it with launch
 * parameters to Uu01p05_1.main. The constructor reads positional arguments, loads settings through
 * IniXml and opens a JDBC connection that is closed when the window closes. The print button
 * builds the parameter array, checks Autorizacija and runs the report. The export button first
 * asks for a CSV path and stores it in outFile, then clicks the print button in code so the same
 * path runs with that file, and then clears outFile.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Uu01p05 extends MyJFrame implements ActionListener  {
	private NumberFormat cijeli_brojevi;

	  /* ucitavamo datoteku sa parametrima */
	  String w_prghelp = "Uu01p05" ;  
	  String helpDirectory = "";
	  String databaseDirectory = "";
	  String sNameOfPdf = ""; 
	  String acrobatpath = "";
	  String pdfDirectory = ""; 
	  String dbDriver = ""; 
	  String dbUrl = ""; 
	  String dbUser = "";     
	  String dbPassword = "";
	  Connection con;
	  String dateFormat = "";
	  
	  String p_poduzece = "0"; 
	  String p_nivo = "0";
	  String p_skladiste = "0";
	  String p_trgovina = "0";
	  String p_godina = "0";
	  String p_status = "0";
	  String p_operater = "";
	  int p_sifpart = 0;
	  
	  
	  JLabel poruka;   
	  

	  
	  String werrmsg = "";
	  JDateChooser w_od;
	  JDateChooser w_do;
	  JButton wok;
	  JButton wexport;
	  
	  String outFile = "";
	  boolean bcsv = false;

	  Uu01p05 f1;    

	  String tip_ugovora = "0";
	  
	  public Uu01p05 ( String[] args ){
		  	
			// args must hold at least eight elements; args[7] is the contract type, where 0 picks
			// the first title and any other number the second, and a non-numeric value throws
			// NumberFormatException before any widget exists.
			if(Integer.parseInt(args[7])== 0){
			 super.setTitle("Izlazni ugovori koji istječu do..");
			} else super.setTitle("Ulazni ugovori koji istječu do..");
		    f1 = this;
		    
		    setSize(500,200);    	    
			Fun.center(this);    
			
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			tip_ugovora = args[7];
			
		    // A failure to load settings is only printed; the lookups below still run, each
		    // passing a fallback as the second argument, with dateFormat falling back to
		    // dd/MM/yyyy.
		    try {
		  	  IniXml.IniXml();
		      } catch (Exception ep) {
		    	  ep.printStackTrace();
		      }

		      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		   
		    dbDriver = IniXml.opcije.get("dbDriver","N/A");
		    dbUrl = IniXml.opcije.get("dbUrl","N/A");
		    dbUser = IniXml.opcije.get("dbUser","N/A");
		    dbPassword = IniXml.opcije.get("dbPassword","N/A");
		    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		    
		    
			 // The driver class is loaded by name before DriverManager opens the connection; on
			 // failure the error is printed and con keeps its default null, so windowClosing's
			 // catch then receives the close error.
			 try {
		            String databaseDriverName = dbDriver;
		            Class.forName(databaseDriverName).newInstance();
		            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		            
		        } catch (Exception  sqle) {
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		        } 
			 /* inicijalizacija par.od i do datuma */ 
			 w_od = new JDateChooser(dateFormat, "####/##/##",'_');
		     w_do = new JDateChooser(dateFormat, "####/##/##",'_');

		     w_od.setDate(new Date());
		     w_do.setDate(new Date()); 
		     
		     // The start date is midnight on the first day of January of the year in p_godina,
		     // replacing the today value set just above; the end date becomes the current moment.
		     GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(p_godina),Calendar.JANUARY,1);
		     Date pom = new Date();   
		     pom.setTime(gc.getTimeInMillis());
		 	w_od.setDate(pom);

		 	gc = new GregorianCalendar();
		 	pom.setTime(gc.getTimeInMillis());

		     w_do.setDate(pom); 
		  
		JLabel l_od,l_do;
	    l_od = new JLabel("Istječu od:");
	    l_do = new JLabel("Istječu do:");

		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_od.setToolTipText("Istječu nakon datuma..");
		w_do.setToolTipText("Istječu sa datumom..");

	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(java.awt.Color.green.darker());
			final JPanel textControlsPane = new JPanel();


	    wok = new stampa3_button();      
	    wok.setFocusPainted(false);
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_S);

		wexport = new csv_button();
		wexport.setFocusPainted(false);
		wexport.setBorderPainted(false);
		wexport.setMnemonic(KeyEvent.VK_E);
		
	    JButton whelp = new help_button();   
	    whelp.setFocusPainted(false);
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				
			    // The report receives eleven slots: 0 to 5 are the launch parameters, 6 the
			    // program name, 7 and 8 the range always formatted dd-MM-yyyy whatever dateFormat
			    // says, 9 the contract type and 10 the CSV path, which is empty on a plain print.
			    String[] par = {"","","","","","","","","","",""};   

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Uu01p05";
				par[7] = Fun.FormatDate(w_od.getDate(), "dd-MM-yyyy");
				par[8] = Fun.FormatDate(w_do.getDate(), "dd-MM-yyyy");
				par[9] = tip_ugovora;
				par[10] = outFile;
				
			    // The report runs only if Autorizacija accepts the same array; otherwise an error
			    // dialog opens over this frame.
			    if(Autorizacija.Autorizacija(par)) {   
			    	
			    	Uu01p05_1.main(par);
				     
			    } else Fun.ErrDialog(f1, "Niste autorizirani");               
				
			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				FileDialog saveFile = new FileDialog
				(f1, Fun.Convert((Integer.parseInt(tip_ugovora)==0)?"Izlazni ugovori koji istječu ":"Ulazni ugovori koji istječu  - nakon pritiska tipke \"Snimi\" sačekajte malo"), FileDialog.SAVE);
			
				// The dialog starts in the user's home folder, or c:\ if that property is absent,
				// and suggests a name built from the contract type and the end date.
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile.setFile(((Integer.parseInt(tip_ugovora)==0)? "Izlazni ugovori koji istjecu do ": "Ulazni ugovori koji istjecu do ") + Fun.FormatDate(w_do.getDate(), "dd-MM-yyyy") + ".csv");
			    // FileDialog is modal, so setVisible(true) blocks until the user confirms or
			    // cancels; getFile returns null on cancel and the export stops.
			    saveFile.setVisible(true);
			    saveFile.setVisible(false);

			    if (saveFile.getFile() == null)
			    	return;

			    outFile = saveFile.getDirectory()+saveFile.getFile();

				poruka.setText(Fun.Convert("Proces u toku"));

				bcsv = true;

			  // doClick runs wok's listener at once on this thread, so par[10] picks up outFile;
			  // clearing it afterwards keeps later plain prints from writing a file.
			  wok.doClick();
			  outFile = "";

				// The colour is reset and the message set only after the report call has returned.
				poruka.setForeground(java.awt.Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

			}
		});    
		
	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help document is the PDF named after w_prghelp inside helpDirectory, opened
				// through Fun.run.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
			    try {
			      Fun.run(ppp);
			    } catch (Exception e) {
			      e.printStackTrace();
			    }
			}
		});

	    // The shared connection lives as long as the window and is closed only here, when the user
	    // closes the frame.
	    f1.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
			 try {
			  con.close();
			 } catch (Exception  sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
			 }	    	  
	      }
	    });

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));

	    JPanel p = new JPanel();
	    p.add(wok, BorderLayout.CENTER);    
	    p.add(wexport, BorderLayout.CENTER);//export
	    p.add(whelp, BorderLayout.CENTER);    

		 // Each rule places a component by the name it is added under below; for example w_do
		 // starts 5 pixels right of l_do, which sits 260 pixels from the form's left edge, and is
		 // 90 pixels wide.
		 String[] constraints = {
			 			 
		        "l_od.top=form.top+30",
		        "l_od.left=form.left+60",
		        "w_od.left=l_od.right+5",  
		        "w_od.right=w_od.left+90",      
		        "w_od.vcenter=l_od.vcenter",     
	 	        
               	"l_do.top=l_od.top",       
	        	"l_do.left=form.left+260",       
		        "w_do.left=l_do.right+5",    
		        "w_do.right=w_do.left+90",        
		        "w_do.vcenter=l_od.vcenter",     

		        "por.top=l_do.bottom+20",
		        "por.hcenter=form.hcenter",
		        
		        "p.left=form.left",
		        "p.right=form.right",
		        "p.top=por.bottom+3"       		    		      
           
        };

           XmFormLayout mfm = new XmFormLayout( constraints);
           mfm.setDebug(false);

	       textControlsPane.setLayout(mfm);
           textControlsPane.setPreferredSize(new Dimension(300, 300));

          
           
           // The names given to add must match the identifiers used in the constraints, or
           // XmFormLayout cannot place the component.
           textControlsPane.add("l_od",l_od);  
      	   textControlsPane.add("w_od",w_od);  
      
      	   textControlsPane.add("l_do",l_do);  
      	   textControlsPane.add("w_do",w_do);  
         
      	   textControlsPane.add("por",por);  
      	   textControlsPane.add("p",p);  
         
           
        setContentPane(textControlsPane);


	}
	/**
	 * Left empty; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {  
		
	}

	/**
	 * The whole argument array goes to the constructor unchanged, so launchers must supply the
	 * positional values it reads.
	 */
	public static void main(String[]args){

	  JFrame frame = new Uu01p05(args);     
	  frame.setVisible(true); 
	 }
	

}

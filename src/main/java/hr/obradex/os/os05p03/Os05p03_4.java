/*
 * A Swing form that collects a code range, an rj range, a date and a sort choice, then hands them
 * to Os05p03_5 as a String array of settings and SQL fragments. The constructor loads settings
 * through IniXml, opens a JDBC connection kept in con, and loads w_konto8 from table tchk through
 * read_chk. It then builds the fields, combos and buttons and places them with XmFormLayout
 * constraint strings. The print button first calls Autorizacija.Autorizacija with the session
 * values and "Os05p03_5" in slot 6. Only if that returns true does it put the operator in slot 6
 * and fill slots 7 to 10. Closing the window, which the exit button also triggers, closes the
 * connection.
 */
package hr.obradex.os.os05p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Built from an argument array that must hold at least eight entries; a shorter array makes the
 * constructor throw ArrayIndexOutOfBoundsException before any window appears.
 */
public class  Os05p03_4 extends MyJFrame {
	
	
	 /* polja za OP */
	 public String w_prghelp="Os05p03_4";
	
	 /**
	  * Filled from IniXml.opcije in the constructor, with "N/A" when a key is absent.
	  */
	 public String helpDirectory="";              
	 public String databaseDirectory="";
	 
	 public String sNameOfPdf="";
	 public String acrobatpath="";
     public String pdfDirectory="";
	 
	 /**
	  * Used once in the constructor to load the driver class and open con.
	  */
	 public String  dbDriver="";                        
	 public String  dbUrl="";
	 public  String dbUser="";
	 public String  dbPassword="";
	 
	 /**
	  * Shared connection: opened in the constructor, read by read_chk and closed by the window
	  * listener. If opening fails it stays null, and read_chk's createStatement then throws inside
	  * its own try, so the error is only printed.
	  */
	 public  Connection con ;
	
	 
	 /**
	  * Session values copied from s_ulaz[0..7] in the constructor; these initial values are always
	  * replaced.
	  */
	 String  p_poduzece="0";
	 String  p_nivo="0";
	 String  p_skladiste="0";
	 String  p_trgovina="0";
	 String  p_godina="0";
	 String  p_status="0";
	 String  p_operater="";
	 String  p_sifra="";
	 

	 /**
	  * Status line under the fields; the print handler turns it red after a run.
	  */
	 JLabel poruka ;
	 /**
	  * Holds this so the anonymous listeners can hide and close the frame.
	  */
	 Os05p03_4  frame;
	 
	 /**
	  * Set by read_chk from column 5 of the first matching tchk row; stays 0 when there is no row
	  * or the query fails.
	  */
	 public int w_konto8 = 0; 
	
	 String werrmsg="";
 	      

	 	
	  
		    /**
		     * Text fields that carry the chosen values; each combo below is built around one of
		     * them.
		     */
		    JFormattedTextField w_sifosaod;
		    JFormattedTextField w_sifosado;
		    JFormattedTextField w_rjod;
		    JFormattedTextField w_rjdo;
		    JFormattedTextField w_datinv;
		    JFormattedTextField w_vrpro;
		    
		    
	         /**
	          * Each combo gets its paired text field, 15 and the company code; the Torgjed_Combo
	          * instances also get 50.
	          */
	         public  Tvrpro_os_Combo   Cvrpro;
	         public Torgjed_Combo   Corgjedod;
	         public Torgjed_Combo   Corgjeddo;
	         public Tosa_Combo Cosaod;
	         public Tosa_Combo Cosado;
	         
	       /**
	        * The print handler reads w_datinv by fixed positions (day 0–2, month 3–5, year from
	        * 6), so it relies on this dd/MM/yyyy layout.
	        */
	       public String dateFormat = "dd/MM/yyyy";
	       
	       
	       
	       
	      
	     /**
	      * Both sit in one ButtonGroup, so exactly one is selected; button1 starts selected and
	      * picks the order by clause.
	      */
	     private JRadioButton  button1;
	     private JRadioButton  button2;
	
	   
	 	 
	 	 @SuppressWarnings("serial")
		public Os05p03_4(String s_ulaz[]) {
	            
		        super.setTitle("Lista OS-a po inventuri");
	              
	             frame = this;
	             
	             p_poduzece  = s_ulaz[0]  ;
	             p_nivo      = s_ulaz[1]  ; 
	             p_skladiste = s_ulaz[2]   ;
	             p_trgovina  = s_ulaz[3]  ;
	             p_godina    = s_ulaz[4]   ;
	             p_status    = s_ulaz[5]   ;
	             p_operater  = s_ulaz[6]   ;
	             p_sifra	 = s_ulaz[7]    ;
	   
	        
	                 // A failure here is only printed; construction continues and the later
	                 // lookups go through IniXml.opcije regardless.
	                 try {
					   
				       IniXml.IniXml();
				       } catch (Exception ep ){ 
				    		ep.printStackTrace();
				    	}
	               
	     
	               helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A")  ;            
	               databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	             
	               pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	               acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	      
	               dbDriver   = IniXml.opcije.get("dbDriver", "N/A");  
	               dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
	               dbUser     = IniXml.opcije.get("dbUser" ,"N/A");
	               dbPassword = IniXml.opcije.get("dbPassword","N/A");
	               
	         try {  

	        	    String databaseDriverName =   dbDriver;
		        	   
	               // Any failure in loading the driver or connecting is printed and leaves con
	               // unset; the form still opens.
	               Class.forName(databaseDriverName).newInstance(); 
	       
		           con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	            }
	      
	            catch ( Exception sqle) {
	            	sqle.printStackTrace();
		      	    System.out.println(sqle.getMessage());
	            }
	           
			   // Closes con when the window closes; any exception, including from a null con, is
			   // swallowed.
			   this.addWindowListener(new WindowAdapter(){
			      public void windowClosing(WindowEvent e){
			    	  try{  
				          con.close();  
				         } catch(Exception er){ }
			       }
			   });
			  
	        	// Must run after the connection is opened, since it queries through con.
	        	read_chk();    // u  w_konto8 stavlja vrijednost iz tchk
                
			   setSize(800,250);  
	           
			   Fun.center(this);
			 
	            
			    // Integer patterns with no grouping: f_sifra shows 999999999 as "999999999",
			    // f_num4 shows 9999 as "9999".
			    DecimalFormat  f_sifra   = new DecimalFormat("########0");
			    DecimalFormat  f_num2 = new DecimalFormat("#0");
			    DecimalFormat  f_num4 = new DecimalFormat("###0");
			    
			    
			    w_sifosaod = new JFormattedTextField(f_sifra);
			    w_sifosado = new JFormattedTextField(f_sifra);
			    w_rjod     = new JFormattedTextField(f_num4);
			    w_rjdo     = new JFormattedTextField(f_num4);
			    w_vrpro    = new JFormattedTextField(f_num2);
			    w_datinv  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			
			    
		        
			    /* combo */
			    
			    Cvrpro   = new Tvrpro_os_Combo(w_vrpro,15,p_poduzece);
			    Corgjedod   = new Torgjed_Combo(w_rjod,15,p_poduzece,50);
			    Corgjeddo   = new Torgjed_Combo(w_rjdo,15,p_poduzece,50);
			    Cosaod   = new Tosa_Combo(w_sifosaod,15,p_poduzece);
			    Cosado   = new Tosa_Combo(w_sifosado,15,p_poduzece);
			   
			    /* radio buttoni */
			    button1 = new JRadioButton("Sort po Osa", true);
		        button2 = new JRadioButton("Sort po Rj,Osa");
		         ButtonGroup group = new ButtonGroup();
		          
		         group.add(button1);
		         group.add(button2);
		         

			       
			    // Defaults span the widest ranges, 0 to 999999999 for codes and 0 to 9999 for rj,
			    // so an unchanged form selects everything within them.
			    w_sifosaod.setValue(new Integer(0));
			    w_sifosado.setValue(new Integer(999999999));
			    w_rjod.setValue(new Integer(0));
			    w_rjdo.setValue(new Integer(9999));
			    w_vrpro.setValue(new Integer(0));
			    
			    // Starts the date at 31/12 of the session year by parsing "31/12/" + p_godina
			    // through Fun.Str2Date.
			    Date dinv = Fun.Str2Date("31/12/"+p_godina,"dd/MM/yyyyy");
			    w_datinv.setValue(dinv);
			    
			    
			    JLabel l_sifosaod = new JLabel(Fun.Convert("Od osa"));
			    JLabel l_sifosado = new JLabel(Fun.Convert("do osa"));
			    JLabel l_rjod = new JLabel(Fun.Convert("Od rj"));
			    JLabel l_rjdo = new JLabel(Fun.Convert("do rj"));
			    JLabel l_vrpro = new JLabel(Fun.Convert("Vrsta prometa"));
			    JLabel l_datinv = new JLabel(Fun.Convert("Datum inventure"));
			    
			    
			    l_sifosaod.setLabelFor(w_sifosaod);
			    l_sifosado.setLabelFor(w_sifosado);
			    l_rjod.setLabelFor(w_rjod);
			    l_rjdo.setLabelFor(w_rjdo);
			    l_vrpro.setLabelFor(w_vrpro);
			    l_datinv.setLabelFor(w_datinv);
			   

			    w_sifosaod.setToolTipText("Šifra osnovnog sredstva");
			    w_sifosado.setToolTipText("Šifra osnovnog sredstva");
			    w_rjod.setToolTipText("Radna jedinica");
			    w_rjdo.setToolTipText("Radna jedinica");
			    w_vrpro.setToolTipText("Vrsta prometa");
			    w_datinv.setToolTipText("Datum inventure");
		    
			    w_sifosaod.setColumns(6);
			    w_sifosado.setColumns(6);
			    w_rjod.setColumns(4);
			    w_rjdo.setColumns(4);
			    w_vrpro.setColumns(2);
			    w_datinv.setColumns(6);
			   
			    poruka = new JLabel(" ");
			    poruka.setHorizontalAlignment(JLabel.CENTER);
			    poruka.setForeground( Color.green.darker());
			    
			  
			    
			   /* paneli */
			    JPanel textControlsPane = new JPanel();
			    
			    JButton wok      = new JButton("Štampa");
			    JButton wcancel  = new JButton(Fun.Convert("Clear"));
			    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
			    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
			    
			    wok     .setMnemonic(KeyEvent.VK_O); //keyboard shortcut to ok
			    wcancel .setMnemonic(KeyEvent.VK_C); //keyboard shortcut to cancel
			    wizlaz  .setMnemonic(KeyEvent.VK_I); //keyboard shortcut to izlaz
			    whelp   .setMnemonic(KeyEvent.VK_H); //keyboard shortcut to help
			    
			    
			    wok.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent event) {
						
						// Thirteen slots; this handler fills 0 to 10 and leaves 11 and 12 as empty
						// strings.
						String par[] = {"","","","","","","","","","","","",""};
						 par[0]=p_poduzece;
						 par[1]=p_nivo;
						 par[2]=p_skladiste;
						 par[3]=p_trgovina;
						 par[4]=p_godina;
						 par[5]=p_status;
						 // Slot 6 first carries the target program name for the authorization
						 // check.
						 par[6]="Os05p03_5";
						 
						 if (Autorizacija.Autorizacija(par)) {
						 
						 /* parametri za listu: raspon, datum inventure i sort */
						 try {
							  // After authorization succeeds, slot 6 is reused for the operator
							  // code.
							  par[6]=p_operater;
							  
							  // broj normalises the text, so " 007 " becomes "7". Non-numeric or
							  // empty text throws NumberFormatException, which the catch below
							  // prints, and no list is run.
							  par[7] = broj(w_sifosaod);
							  par[8] = broj(w_sifosado);
							 
						      // With rj 5 to 20 this gives " and  t1.rj between  5 and 20 "; the
						      // date condition is appended to the same slot next.
						      par[9] = " and  t1.rj between  "+broj(w_rjod)+" and "+broj(w_rjdo)+" ";
						    
						      // With text "31/12/yyyy" this yields day "31", month "12" and the
						      // year, rebuilt as yyyy-12-31 for java.sql.Date.valueOf. Text under
						      // six characters throws StringIndexOutOfBoundsException, and a
						      // malformed result makes valueOf throw IllegalArgumentException;
						      // both land in the catch below.
						      String ddd = w_datinv.getText();
							  String dday = ddd.substring(0,2);
					  		  String dmonth = ddd.substring(3,5);
					  		  String dyear = ddd.substring(6); 
						      
					  		  // The date is written into the SQL as a quoted literal in
					  		  // java.sql.Date's yyyy-mm-dd form.
					  		  par[9] =  par[9]+" and datinv = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  ";
						      
					  		   // Slot 10 holds the complete order by clause: code only, or rj then
					  		   // code.
					  		   if (button1.isSelected()) 
						             par[10] = " order by t1.sifosa ";
						        else
						             par[10] = " order by t1.rj,t1.sifosa ";;
					  		
					  		
					  		
						 				      
							   // Runs the list program through its static main with the filled
							   // array, in the same process.
							   Os05p03_5 myprg=new Os05p03_5();
					           myprg.main(par);
					           
					           poruka.setForeground( Color.red);
							   poruka.setText(Fun.Convert(""));
							 
								          
						 } catch (Exception ep ){ 
						    		ep.printStackTrace();
						    	}
						 } else 
							 Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");
					}
				});
				    
			    
			    
			    // Clear calls clear_data, which changes no field values.
			    wcancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						 
						
						clear_data();  
					}
				});
				    
				    
			 
			    wizlaz.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						// Deferred to the event thread: hides the frame, then sends WINDOW_CLOSING
						// so the listener above closes con.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								frame.setVisible(false);            
						        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));     
							}
						 });
					}
				});
			 
			    
			    
				whelp.addActionListener(new ActionListener() {
			    	
					public void actionPerformed(ActionEvent event) {
						  
				   // Fun.run receives a one-element array holding the PDF path; its exceptions are
				   // only printed.
				   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};  
				   		  
				   try {  
				     Fun.run(ppp);    
				   }         
				   catch(Exception e) {  
				     e.printStackTrace();  
				   }        
				   return;
			       
					}
				});
			    

			    
			    // da  message bude u sredini !!!
			    JPanel  por = new JPanel();
			    // GridLayout stretches poruka across the panel so its centred text stays in the
			    // middle of the 590-pixel strip.
			    por.setLayout(new GridLayout());
			    por.add(poruka);
			    por.setPreferredSize(new Dimension(590,20));
			   
			    
			    /*--- layout panela ---- */
			    
			    // inicijalizacija layout panel
		        String constraints[] = {

		        		
		        		    	"l_sifosaod.top=form.top+20",
		        		        "l_sifosaod.left=form.left+40",
		        		        
		        		        "w_sifosaod.top=l_sifosaod.top",
		        		        "w_sifosaod.left=l_sifosaod.right+20",
		        		        
		        		        "Cosaod.top=l_sifosaod.top",
		        		        "Cosaod.left=w_sifosaod.right+20",
		        		        "Cosaod.right=Cosaod.left+200",
		        		        
		        		        "l_sifosado.top=form.top+20",
		        		        "l_sifosado.left=Cosaod.right+20",
		        		      
		        		        "w_sifosado.top=l_sifosado.top",
		        		        "w_sifosado.left=l_sifosado.right+20",
		        		        
		        		        "Cosado.top=l_sifosado.top",
		        		        "Cosado.left=w_sifosado.right+20",
		        		        "Cosado.right=Cosado.left+200",
		        		        

			    
			        		    "l_rjod.top=l_sifosaod.bottom+20",
			        		    "l_rjod.left=l_sifosaod.left",
			        		    
			        		    "w_rjod.top=l_rjod.top",
			        		    "w_rjod.left=w_sifosaod.left",
			        		    
			        		    "Corgjedod.top=l_rjod.top",
			        		    "Corgjedod.left=Cosaod.left",
		        		        "Corgjedod.right=Cosaod.right",
			        		    
		        		        "l_rjdo.top=l_sifosado.bottom+20",
		        		        "l_rjdo.left=l_sifosado.left",
		        		        
		        		        "w_rjdo.top=l_rjdo.top",
		        		        "w_rjdo.left=w_sifosado.left",
		        		        
		        		        "Corgjeddo.top=l_rjdo.top",
		        		        "Corgjeddo.left=Cosado.left",
		        		        "Corgjeddo.right=Cosado.right",
		        		        
		        		        
		        		        "l_datinv.top=l_rjod.bottom+20",
		        		        "l_datinv.left=l_rjod.left",
		        		        
		        		        "w_datinv.top=l_datinv.top",
		        		        "w_datinv.left=Corgjedod.left",
		        		        
		        		        
		        		        "button1.top=l_datinv.bottom+20",
		        		        "button1.left=w_datinv.left",
		        		        
		        		        "button2.top=l_datinv.bottom+20",
		        		        "button2.left=button1.right+50",
		        		        
		        		        "por.bottom=wcancel.top-4",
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
		        		        "whelp.left=wizlaz.right+4"
		        	   };

		        // Each constraint names a component by the key it is added under below, so
		        // renaming a key means editing its constraints too. Rows sit 20 pixels apart. The
		        // buttons centre on form.hcenter: wcancel ends 2 pixels left of centre, wok sits 4
		        // pixels before it, and wizlaz and whelp follow 4 pixels apart.
		        XmFormLayout mfm = new XmFormLayout(constraints);
		        mfm.setDebug(false);
		        textControlsPane.setLayout(mfm);
		        textControlsPane.setPreferredSize(new Dimension(300,300));
		     	
		    
		        
		        
		        // load controls
		        
		        textControlsPane.add("l_sifosaod",         l_sifosaod);
		 		// The string keys passed to add are the names the XmFormLayout constraints refer
		 		// to.
		 		textControlsPane.add("w_sifosaod",         w_sifosaod);
		 	    textControlsPane.add("Cosaod",             Cosaod);
		 	    
		        
		 		textControlsPane.add("l_sifosado",         l_sifosado);
		 		textControlsPane.add("w_sifosado",         w_sifosado);
		 	    textControlsPane.add("Cosado",             Cosado);
		 	    
		 		
		 		
		        textControlsPane.add("l_rjod",             l_rjod);
		 	    textControlsPane.add("w_rjod",             w_rjod);
		 	    textControlsPane.add("Corgjedod",   Corgjedod);
		 	    
		        
		 	  textControlsPane.add("l_rjdo",             l_rjdo);
		 	    textControlsPane.add("w_rjdo",             w_rjdo);
		 	    textControlsPane.add("Corgjeddo",   Corgjeddo);
		        
		 	    
		 	   textControlsPane.add("l_datinv",             l_datinv);
		 	   textControlsPane.add("w_datinv",             w_datinv);
		       
		 	  textControlsPane.add("button1", button1);
			    textControlsPane.add("button2", button2);
			    
			    
			    
		        
		        
		       
		        // por is tied to wcancel.top and the buttons to form.bottom, so the status line
		        // always sits just above the button row.
		        textControlsPane.add("por", por);
		        textControlsPane.add("wcancel", wcancel);
		        textControlsPane.add("wizlaz",  wizlaz);
		        textControlsPane.add("whelp",   whelp);
		        textControlsPane.add("wok",     wok);
		        
		        
		        setContentPane(textControlsPane);
		    
					    
		        }

       
        
        /**
         * Trims the text, parses it as a long and returns its decimal form, dropping leading
         * zeros; it throws on empty or non-numeric text and on values beyond the long range.
         */
        private static String broj(JFormattedTextField polje) {
        	return String.valueOf(Long.parseLong(polje.getText().trim()));
        }
        
        /**
         * Only moves focus to w_sifosaod; no value is reset, and it always returns true.
         */
        private boolean clear_data(){
			
        	w_sifosaod.requestFocusInWindow();
		    
		    return true;
		}
          
        /**
         * Reads tchk rows for the current company with program 'Gk01p01', sorted by the first
         * three columns, and keeps only the first row. Column 5 is parsed into w_konto8, so a
         * non-numeric value throws and is caught, leaving the old value. It always returns true,
         * and errors are only printed.
         */
        private boolean read_chk(){
         
             String sql = "";
         	try {    
     	
     			sql = "select * from tchk where " +
                        
     			         " poduzece     = "+p_poduzece+" and program  = 'Gk01p01' "+
     				     " order by 1,2,3 " ;
     	    	
     	    	Statement stmt_read =con.createStatement();
     	    	ResultSet rs=stmt_read.executeQuery(sql);
     	    	 
     	    	if(rs.next()) {
     	    		w_konto8 = Integer.parseInt(rs.getString(5));
     	    	}
     	    	
     	    	
     	    	rs.close();
     	    	stmt_read.close();
     	    	        	      
     		      
             }
     		    
     		catch ( Exception sqle)
     			{
     				sqle.printStackTrace();
     				System.out.println(sqle.getMessage());
     			}
               return true;

        }
		
	
   
   
    /**
     * Builds the frame from the eight-entry argument array and shows it.
     */
    public static void main(String s_ulaz[]) {
    	    	
    	  
    	Os05p03_4 frm=new Os05p03_4(s_ulaz);
    	frm.setVisible(true);
    
    }
}

/*
 * Shows a Swing form that collects a date range, a work station number and an operator code, then
 * starts the report program Mp41p05_11 with a 30-element string array. The constructor reads
 * settings through IniXml, opens a JDBC connection in con (closed when the window closes), builds
 * the fields and places them by named constraints with XmFormLayout. Every button fills the same
 * array layout: indexes 0–5 carry the system values from args, 6 the logged-in operator, 7 and 10
 * the from/to dates as typed text, 8 the work station and 9 the operator filter. The four wide
 * buttons fix 8 and 9 to preset combinations, while Ok takes them from the fields.
 */
package hr.obradex.mpvp.Mp41p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Rekapitulacija prometa za period, radno mjesto i operatera.
 */
@SuppressWarnings({"serial", "deprecation"})
public class Mp41p05_50 extends MyJFrame implements ActionListener
{
	// The help button builds the file path helpDirectory + "/" + w_prghelp + ".pdf" from this
	// name.
	public String w_prghelp="Mp41p05_50";
	// Filled from IniXml in the constructor; a missing key yields "N/A", except dateFormat, which
	// falls back to dd/MM/yyyy.
	public String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="", pdfDirectory="",dbDriver = "", dbUrl = ""
	, dbUser = "",dbPassword  = "", dateFormat="";
	// Opened in the constructor and closed by the window listener; it stays null if loading the
	// driver or connecting fails.
	public Connection con;
	// Used only to build sNameOfPdf.
	public String naziv_cjenika="Rekapitulacija primki";
	public Mp41p05_50 f1;
//	Sistemske varijable --------------------------  
		public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0",  
		p_status="0" ,p_operater=""; 
	// w_tipizda holds the RadnoMjesto setting (default "2") and is parsed with new Integer for the
	// station field, so a non-numeric setting throws in the constructor; each button sets w_filter
	// to "order by barcode".
	public String w_tipizda="", w_filter="";
	protected JLabel poruka;
	public String werrmsg=" ";
	 public JFormattedTextField w_datumod,w_datumdo;
	 public JTextArea w_komentar;
	 public JFormattedTextField w_rm;
	  public JFormattedTextField w_oper;
	 public Tauthor_Combo Cauthor;
	 
 // args needs at least seven elements (company, level, warehouse, shop, year, status, operator);
 // fewer throw ArrayIndexOutOfBoundsException, which main catches and prints.
 public  Mp41p05_50(String[] args ) {
    	
    	 super.setTitle("Rekapitulacija prometa za period,radno mjesto , operater ");
        //f1 parent_frame
        f1=this;
       //Where the GUI is created.
       setSize(550,350);  
       Fun.center(this);

//        	Sistemske varijable --------------------------  
		p_poduzece=args[0]; p_nivo=args[1]; p_skladiste=args[2]; p_trgovina=args[3];
		p_godina=args[4]; p_status=args[5]; p_operater=args[6];
		try {
	           // A failure here is only printed, and construction goes on reading whatever
	           // IniXml.opcije then holds.
	           IniXml.IniXml();
	} catch (Exception ep){
		ep.printStackTrace();
		}
		w_tipizda=IniXml.opcije.get("RadnoMjesto", "2");
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// No separator is inserted, so with pdfDirectory "C:/pdf/" the result is
		// "C:/pdf/Rekapitulacija primki.pdf", and a directory without a trailing slash merges into
		// the file name.
		sNameOfPdf= pdfDirectory+naziv_cjenika+".pdf";
    
		try {
		    String databaseDriverName = dbDriver;
		    // Loading the driver class by name lets DriverManager find it before getConnection;
		    // any failure leaves con null and is only printed.
		    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }catch (Exception sqle) {
    	    sqle.printStackTrace();
System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter()
                         {
  public void windowClosing(WindowEvent e) {
   		  // Exceptions from close, including a NullPointerException when no connection was made,
   		  // are swallowed so the window still closes.
   		  try {con.close();
  		}catch  (Exception e1) {
  		} }});
  
//kreiranje polja
//Date
     	  w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     	  w_datumod.setValue(new Date());
 	      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
 	      w_datumodLabel.setLabelFor(w_datumod); 
 	      w_datumod.setToolTipText(Fun.Convert("X obra\u010dun za  "));
 	      w_datumod.setColumns(6);
//	      	  Date
    	 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	 w_datumdo.setValue(new Date());
	     JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do"));
	     w_datumdo.setToolTipText(Fun.Convert("Period do "));
	     w_datumdo.setColumns(6);
//Integer
			 DecimalFormat f_rm  = new DecimalFormat("0");
		     w_rm = new JFormattedTextField(f_rm);
		     w_rm.setValue(new Integer(w_tipizda));
		     JLabel l_rm = new JLabel(Fun.Convert("Radno mjesto"));
		     w_rm.setToolTipText(Fun.Convert("Ako je 0 ide za sva radna mjesta "));		    
		      w_rm.setColumns(1);
	    
// oper
		    
            MaskFormatter mf_naziv;
			try {
				// Twenty '*' placeholders accept any twenty characters; if the mask cannot be
				// built, a null formatter is passed instead.
				mf_naziv = new MaskFormatter("********************");
			} catch (Exception ep) {mf_naziv=null;}
			
			  w_oper = new JFormattedTextField(mf_naziv);
		      w_oper.setValue(new String( ""));
		         JLabel l_oper = new JLabel(Fun.Convert("Operater"));
		         // Cauthor wraps w_oper and is the component placed in the layout; the Ok handler
		         // reads its first child's text to decide whether an operator was entered.
		         Cauthor=new Tauthor_Combo(w_oper,15,  p_poduzece);
		         // Set after Cauthor is built so the field starts with the logged-in operator.
		         w_oper.setValue(new String(  p_operater));
		         w_oper.setToolTipText(Fun.Convert("\u0160ifra operatera za kojeg radimo"));
			     // The blank text gives the message label its width before any message appears.
			     poruka = new JLabel("                                                            "); 
					poruka.setHorizontalAlignment(SwingConstants.CENTER);      
					poruka.setForeground(java.awt.Color.red);
					poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

					 JPanel p = new JPanel();
				        JButton wcancel = new JButton(Fun.Convert("Clear"));
				        JButton whelp = new JButton(Fun.Convert("Pomo}"));
				        JButton wok = new JButton(Fun.Convert("Ok"));
				        whelp.setMnemonic(KeyEvent.VK_H);
				        wok.setMnemonic(KeyEvent.VK_O);
				    
				        // These captions are built once from p_operater and w_tipizda, so later
				        // edits to the station or operator fields do not change what these four
				        // buttons send.
				        JButton wok1 = new JButton(Fun.Convert("Operater "+p_operater+" - radno mjesto "+ w_tipizda));
				        JButton wok2 = new JButton(Fun.Convert("Operater "+p_operater+" - sva radna mjesta"));
				        JButton wok3 = new JButton(Fun.Convert("Svi operaterateri za radno mjesto "+ w_tipizda));
				        JButton wok4 = new JButton(Fun.Convert("Svi operaterateri za sva radna mjesta " ));
				     	        
				        // All operators, all stations: index 8 is "0" and index 9 is empty.
				        wok4.addActionListener(new
						        ActionListener() {
						          public void actionPerformed(ActionEvent e) {
						        	  w_filter="order by barcode";
							      // Indexes not set below stay empty strings, so the report always
							      // gets a 30-element array.
							      String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
							      par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;	
								  // Index 6 is overwritten with p_operater inside the try before
								  // the call.
								  par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]= "Mp41p01_10";
								try {
									par[6]= p_operater;
									par[7]= w_datumod.getText();
									par[8]= "0";//sva radna mjesta
									par[9]= "";
									par[10]= w_datumdo.getText();
								 	 
									  Mp41p05_11.main(par);
									  poruka.setForeground(java.awt.Color.red);
								      poruka.setText(Fun.Convert("   "));
								  } catch (Exception   ep)  {ep.printStackTrace(); };
							  }	//action performed
						    });	
				        
				        
				        // All operators at the configured station: index 8 is w_tipizda and index
				        // 9 is empty.
				        wok3.addActionListener(new
						        ActionListener() {
						          public void actionPerformed(ActionEvent e) {
						        	  w_filter="order by barcode";
							      String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
							      par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;	
								  par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]= "Mp41p01_10";
								try {
									par[6]= p_operater;
									par[7]= w_datumod.getText();
									par[8]= w_tipizda+"";
									par[9]= "";
									par[10]= w_datumdo.getText();
								 	 
									  Mp41p05_11.main(par);
									  poruka.setForeground(java.awt.Color.red);
								      poruka.setText(Fun.Convert("   "));
								  } catch (Exception   ep)  {ep.printStackTrace(); };
							  }	//action performed
						    });	
				        
				        // Logged-in operator at the configured station: both filters set.
				        wok1.addActionListener(new
						        ActionListener() {
						          public void actionPerformed(ActionEvent e) {
						        	  w_filter="order by barcode";
							      String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
							      par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;	
								  par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]= "Mp41p01_10";
								try {
									par[6]= p_operater;
									par[7]= w_datumod.getText();
									par[8]= w_tipizda+"";
									par[9]= p_operater;
									par[10]= w_datumdo.getText();
								 	 
									  Mp41p05_11.main(par);
									  poruka.setForeground(java.awt.Color.red);
								      poruka.setText(Fun.Convert("   "));
								  } catch (Exception   ep)  {ep.printStackTrace(); };
							  }	//action performed
						    });	
				        
				        
				        // Logged-in operator across all stations: index 8 is "0" and index 9 is
				        // p_operater.
				        wok2.addActionListener(new
						        ActionListener() {
						          public void actionPerformed(ActionEvent e) {
						        	  w_filter="order by barcode";
							      String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
							      par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;	
								  par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]= "Mp41p01_10";
								try {
									par[6]= p_operater;
									par[7]= w_datumod.getText();
									par[8]= "0";//sva radna mjesta
									par[9]= p_operater;
									par[10]= w_datumdo.getText();
								 	 
									  Mp41p05_11.main(par);
									  poruka.setForeground(java.awt.Color.red);
								      poruka.setText(Fun.Convert("   "));
								  } catch (Exception   ep)  {ep.printStackTrace(); };
							  }	//action performed
						    });	
//							OK	
			    wok.addActionListener(new
			        ActionListener() {
			          public void actionPerformed(ActionEvent e) {
					      w_filter="order by barcode";
				      String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				      par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;	
					  par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]= "Mp41p01_10";
					try {
	 					  par[6]= p_operater;
						par[7]= w_datumod.getText();
						// Sent as displayed, so "0" here means all stations, just as with the
						// preset buttons.
						par[8]= w_rm.getText();
						// A blank combo text sends an empty operator filter (all operators);
						// otherwise the w_oper text is sent.
						if(((JTextField) Cauthor.getComponent(0)).getText().trim().compareTo("")==0){
							par[9]="";
						} else{
							  par[9]= w_oper.getText();
						}
						par[10]= w_datumdo.getText();
						 	 
						  // Runs synchronously on the event thread, so the form stays unresponsive
						  // until the report program returns.
						  Mp41p05_11.main(par);
						  // The message is cleared only after a successful call; on an exception
						  // the stack trace is printed and the message is left unchanged.
						  poruka.setForeground(java.awt.Color.red);
					      poruka.setText(Fun.Convert("   "));
					  } catch (Exception   ep)  {ep.printStackTrace(); };
				  }	//action performed
			    });	
		  wcancel.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			        
			           }
			      });
//help
		  whelp.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent event) {
			  	  // For example, helpDirectory "/help" gives "/help/Mp41p05_50.pdf", which Fun.run
			  	  // receives as its only argument.
			  	  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		  		try {
		  			Fun.run( ppp);
		  		} catch ( Exception e ) { e.printStackTrace(); } 
		  	}});
	    p.add(wok);	    
	    p.add(whelp);	    
	 // Only Ok and help sit in this horizontal row; the four preset buttons are laid out
	 // separately below it.
	 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		     p.setLayout(leftBox1);	

		      
    JPanel textControlsPane = new JPanel();
    // Each constraint names components by the keys used in the add calls below, so a renamed key
    // must change in both places. The date, station and operator rows grow downward from the top,
    // while wok4 is anchored 8 px above the bottom and wok3, wok2, wok1, p and poruka stack upward
    // above it.
    String[] constraints = {
		
		"w_datumodLabel.top=form.top+20", "w_datumodLabel.left=form.left+20",
	    "w_datumod.top=w_datumodLabel.top", "w_datumod.left=w_datumodLabel.right+30",
	    
	    "w_datumdoLabel.top=form.top+20", "w_datumdoLabel.left=w_datumod.right+30",
	    "w_datumdo.top=w_datumdoLabel.top", "w_datumdo.left=w_datumdoLabel.right+30",
	    
	    "l_rm.top=w_datumodLabel.bottom+15", "l_rm.left=form.left+20",
	    "w_rm.top=l_rm.top", "w_rm.left=w_datumod.left",

	    "l_oper.top=l_rm.bottom+15", "l_oper.left=form.left+20",
	    "Cauthor.bottom=l_oper.bottom", "Cauthor.left=w_datumod.left",
	    
	    
	    "poruka.bottom=p.top-4", "poruka.hcenter=form.hcenter",
	    
	    "p.bottom=wok1.top-8", "p.hcenter=form.hcenter",

	     "wok1.bottom=wok2.top-8", "wok1.left=form.left+20",
	     "wok1.right=form.right-20", 
	    
	    "wok2.bottom=wok3.top-8", "wok2.left=form.left+20",
	    "wok2.right=form.right-20", 
	   
	    "wok3.bottom=wok4.top-8", "wok3.left=form.left+20",
	    "wok3.right=form.right-20", 

	    "wok4.bottom=form.bottom-8", "wok4.left=form.left+20",
	    "wok4.right=form.right-20"	
	};

	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// The preferred size is smaller than the 550x350 set on the frame, which decides the
		// visible area.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		
		textControlsPane.add("w_datumodLabel", w_datumodLabel);    
		textControlsPane.add("w_datumod", w_datumod);   
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);    
		textControlsPane.add("w_datumdo", w_datumdo);   

		textControlsPane.add("w_rm", w_rm);   
		textControlsPane.add("l_rm", l_rm);        
		
		
		textControlsPane.add("l_oper", l_oper);    
		textControlsPane.add("Cauthor", Cauthor);   
		  	
		textControlsPane.add("poruka", poruka);           
		textControlsPane.add("p", p);           

		textControlsPane.add("wok1", wok1);           
		textControlsPane.add("wok2", wok2);           
		textControlsPane.add("wok3", wok3);           
		textControlsPane.add("wok4", wok4);           

	    this.setContentPane(textControlsPane); 
		
    }
        // Left empty because every button has its own anonymous listener.
        public void actionPerformed(ActionEvent e) {
           }

	// Exceptions thrown while building the frame are printed together with "Error in main", and
	// the frame is then not shown.
	public static void main(String[] args) {
		try	{
			Mp41p05_50 m=new Mp41p05_50(args);
			m.setVisible(true);
		}
		catch(Exception e)	{
			e.printStackTrace();
				System.out.println("Error in main");
	   }
	 }
	}

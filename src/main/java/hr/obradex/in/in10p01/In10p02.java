/*
 * Shows a small Swing form that collects a range of plan codes and a sort choice, then passes them
 * to In10p02_1 as a string array together with the caller's context parameters. The constructor
 * loads settings through IniXml, opens a JDBC connection, copies the seven command-line values
 * into the p_ fields and lays out the controls. The Ok listener later reads those fields and the
 * form. main builds one instance and calls main_1 on it. main_1 reloads the settings, reopens that
 * instance's connection, then builds and shows a second instance as frame, whose close handler
 * shuts both connections.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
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

/**
 * 
 * = TVRDKA =planirano, ugovoreno, ostvareno po planu u GUI
 *
 */
public class In10p02 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp 		= "In10p02";
	public String helpDirectory		= "";
	public String databaseDirectory	= "";
	public String sNameOfPdf		= "";
	public String acrobatpath		= "";
	public String pdfDirectory		= "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	String dateFormat				= "";
	public Connection con;
	/**
	 * Joined between pdfDirectory and ".pdf" to form sNameOfPdf, with no separator added; a
	 * pdfDirectory of "out/" gives "out/Plan/ugov/ostv_.pdf".
	 */
	public String naziv_liste="Plan/ugov/ostv_";
	
	public JFrame frame;
	
    //** POCETAK PREUZIMANJE PARAMETARA */
    public  String p_poduzece = "0";
    /**
     * Like p_poduzece, each p_ field keeps its default only until the constructor or main_1 copies
     * args[0] to args[6] into them, in this order.
     */
    public  String p_nivo = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina = "0";
    public  String p_godina = "0";
    public  String p_status = "0";
    public String p_operater="";
    //** KRAJ PREUZIMANJE PARAMETARA */
    
    
    String w_filter = "";
    /**
     * Set by the Ok listener to the ORDER BY text it sends as par[9].
     */
    String w_order="";
    String werrmsg="";
	
    JFormattedTextField	w_sifplanod;
    JFormattedTextField w_sifplando;
    JFormattedTextField w_uvjet;
    I_Tvrplan_Combo		Csifplaod;
    I_Tvrplan_Combo		Csifplado;
    JCheckBox			b_sifrapnv;
    JCheckBox			b_nazpla;
    JCheckBox 			b_sifplan;
    JCheckBox 			b_vlasnik;
    JCheckBox 			b_datum;

	
	protected JLabel poruka;
	
	/**
	 * Needs args with at least seven elements. Indices 0 to 6 are read below, so a shorter array
	 * throws ArrayIndexOutOfBoundsException, after settings and the connection have already been
	 * handled.
	 */
	public In10p02(String[] args){
		
	    super.setTitle("Planirano,ugovoreno,ostvareno po planu");

	    /** POCETAK - POCETNA INICIJALIZACIJA */

	    try { IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Read even when IniXml.IniXml() failed above; "N/A" is passed as the default for every
		// key.
		helpDirectory 			= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 		= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 			= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 				= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl					= IniXml.opcije.get("dbUrl", "N/A");
		dbUser					= IniXml.opcije.get("dbUser",  "N/A");
		dbPassword				= IniXml.opcije.get("dbPassword", "N/A");
		/** POSTAVLJANJE DATOTEČNOG JMENA KONAČNOG IZVJEŠTAJA */
		sNameOfPdf 				= pdfDirectory + naziv_liste + ".pdf";

		// On failure the trace and message are printed and con stays null, but the form is still
		// built.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//** PREUZIMANJE PARAMETARA */
	 	p_poduzece=args[0];
	 	p_nivo=args[1];
	 	p_skladiste=args[2];
	 	p_trgovina=args[3];
	 	p_godina=args[4];
	 	p_status=args[5];
	 	p_operater=args[6];
	  
	    // Definiranje formata pojedinih atributa (TextField ) */
	    DecimalFormat f_sifpla  = new DecimalFormat("##0");
	 
	    // Definiranje objekata u formjai */
	    w_sifplanod = new JFormattedTextField(f_sifpla);
	    // Both range fields share the "##0" pattern: whole numbers with no grouping separator, so
	    // 1234 shows as 1234, not 1,234.
	    w_sifplando  = new JFormattedTextField(f_sifpla);
	    
	    w_sifplanod.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    w_sifplando.setHorizontalAlignment(JFormattedTextField.RIGHT);
	
	    b_sifrapnv = new JCheckBox();
	    b_nazpla = new JCheckBox();
	    b_sifplan = new JCheckBox();
	    b_vlasnik = new JCheckBox();
	    b_datum = new JCheckBox();
	   
	    // Untouched, the range goes out as "0" and "9999".
	    w_sifplanod.setValue(new Integer(0));
	    w_sifplando.setValue(new Integer(9999));
	    
	    // Each combo gets its matching range field and the company code. p_poduzece must already
	    // hold args[0] here, which is why the parameters are copied before the controls are built.
	    Csifplaod	=	new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
	    Csifplado	=	new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);
	    
	
	    JLabel      l_sifplanod =  new JLabel(Fun.Convert("Od plana ")); 
	    JLabel      l_sifplando =  new JLabel(Fun.Convert("Do plana "));
	    JLabel      lb_sifrapnv =  new JLabel(Fun.Convert("Sortirati po šifri plana")); 
	    JLabel      lb_nazpla   =  new JLabel(Fun.Convert("Sortirati po nazivu plana"));
	   

	    w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
	    w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
	    
	    w_sifplanod.setColumns(4);
	    w_sifplando.setColumns(4);
	    
	    
	
	    /** POCETAK - DEFINICIJA PORUKA */
	    poruka               = new JLabel("                                    ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
	    
	    /** POCETAK - DEFINICIJA BUTTONA */
	    JButton wok 	= new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp 	= new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic('O');
	    whelp.setMnemonic('H');
	    /** KRAJ  - DEFINICIJA BUTTONA */
	    /** POCETAK - DEFINICIJA PANELA */
	    JPanel textControlsPane = new JPanel();
	    // Each string ties an edge or centre of a named component to another's, with an offset.
	    // For example, w_sifplanod starts 80 to the right of l_sifplanod's right edge, and the
	    // checkboxes align their right edge with w_sifplanod's.
	    String[] constraints = {
	    		"l_sifplanod.top=form.top+20"
	    		, "l_sifplanod.left=form.left+20"
	    		, "w_sifplanod.vcenter=l_sifplanod.vcenter"
	    		, "w_sifplanod.left=l_sifplanod.right+80"
		    	, "Csifplaod.vcenter=l_sifplanod.vcenter"
		    	, "Csifplaod.left=w_sifplanod.right+20"
	    		, "l_sifplando.top=l_sifplanod.bottom+10"
	    		, "l_sifplando.left=form.left+20"
	    		, "w_sifplando.vcenter=l_sifplando.vcenter"
	    		, "w_sifplando.left=l_sifplando.right+80"
		    	, "Csifplado.vcenter=l_sifplando.vcenter"
		    	, "Csifplado.left=w_sifplando.right+20"
	    		, "lb_sifrapnv.top=l_sifplando.bottom+10"
	    		, "lb_sifrapnv.left=form.left+20"
	    		, "b_sifrapnv.vcenter=lb_sifrapnv.vcenter"
	    		, "b_sifrapnv.right=w_sifplanod.right"
			    , "lb_nazpla.top=lb_sifrapnv.bottom+10"
			    , "lb_nazpla.left=form.left+20"
			    , "b_nazpla.vcenter=lb_nazpla.vcenter"
			    , "b_nazpla.right=w_sifplanod.right"
			    , "por.bottom=wok.top-4"
			    , "por.hcenter=form.hcenter"
	    		, "wok.bottom=form.bottom-8"
	    		, "wok.left=form.left+200"
	    		, "whelp.bottom=wok.bottom"
	    		, "whelp.top=wok.top"
	    		, "whelp.left=wok.right+20"
	    		};
	    
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize( new Dimension(300,300));
	    
	      
	    // The first argument of each add is the name that the constraint strings use; a name
	    // missing from either side leaves that component unplaced by those rules.
	    textControlsPane.add("l_sifplanod",l_sifplanod);
	    textControlsPane.add("w_sifplanod",w_sifplanod);
	    textControlsPane.add("Csifplaod",Csifplaod);
	    
	    textControlsPane.add("l_sifplando",l_sifplando);
	    textControlsPane.add("w_sifplando",w_sifplando);
	    textControlsPane.add("Csifplado",Csifplado);
	    
	    textControlsPane.add("lb_sifrapnv", lb_sifrapnv);
	    textControlsPane.add("b_sifrapnv", b_sifrapnv);
	    
	    textControlsPane.add("lb_nazpla", lb_nazpla);
	    textControlsPane.add("b_nazpla", b_nazpla);
	    
	    
	    textControlsPane.add("por", por);
	    textControlsPane.add("whelp", whelp);
	    textControlsPane.add("wok", wok);
	    
	    /** KRAJ PANELA ZA IZLISTAVANJE */

	    /** GLAVNI PANEL */
	    setContentPane(textControlsPane);
	    wok.addActionListener(new ActionListener(){
		      public void actionPerformed(ActionEvent e){
		    	// Default sort when the name checkbox is not selected: by company, then plan code.
		    	String order="t1.poduzece, t1.sifpla  ";  
				// Eighteen slots. Indices 0 to 9 are filled below and the rest are sent as empty
				// strings.
				String par[] = { "","","","","","","","","","","","","","","","","",""};
				/** Punjenje parametara koje treba proslijediti programu */
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="In10p02_1";
				
				try
				{
					par[6]=p_operater;
					// The range bounds are passed as the fields' current text, not as parsed
					// numbers.
					par[7]=w_sifplanod.getText();
					par[8]=w_sifplando.getText();

					/** Poziva se glavni program u sessionu */
					if(b_nazpla.isSelected())
					{
						// Selecting b_nazpla replaces the whole default, sorting by company and
						// then plan name.
						order=" t1.poduzece, t2.nazplan ";
					}
						
					w_order=order;
					// With b_nazpla selected, par[9] is " t1.poduzece, t2.nazplan ".
					par[9]=w_order;
					
					/** izvršava se program */
					In10p02_1 myprg = new In10p02_1();
					// Any exception raised while In10p02_1 runs is caught below, printed and shown
					// through Fun.ErrDialog, and this form stays open.
					myprg.main(par);
					
					/** POSTAVLJANJE PORUKE */
					poruka.setForeground(Color.red);
		            // Clears the message only after a run without an exception; when one is thrown
		            // the earlier text stays and the error is shown in a dialog.
		            poruka.setText("");
		            
		            /** KRAJ */
				}
				catch(Exception ep)
				{
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getLocalizedMessage());
				}
		      }
	    });
	    wcancel.addActionListener(new ActionListener(){
	    						     public void actionPerformed(ActionEvent e){
	    							   }
	    						    }
	    );
	    /** Help */
	    whelp.addActionListener(new ActionListener(){
			public void  actionPerformed(ActionEvent event)
			  {
				
				// A helpDirectory of "docs" gives "docs/In10p02.pdf"; failures from Fun.run are
				// only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }
	    });
	}
	

	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Copies the arguments again and reloads the configuration and connection that the constructor
	 * has already set up for this object; the constructor's connection is closed first.
	 */
	public void main_1(String[] args){
	
		
		 	p_poduzece=args[0];
		 	p_nivo=args[1];
		 	p_skladiste=args[2];
		 	p_trgovina=args[3];
		 	p_godina=args[4];
		 	p_status=args[5];
		 	p_operater=args[6];
		  
		 	/** POCETAK - POCETNA INICIJALIZACIJA */
		    try { IniXml.IniXml(); 
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory 			= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory 		= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory 			= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver 				= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl					= IniXml.opcije.get("dbUrl", "N/A");
			dbUser					= IniXml.opcije.get("dbUser",  "N/A");
			dbPassword				= IniXml.opcije.get("dbPassword", "N/A");
			/** POSTAVLJANJE DATOTEČNOG JMENA KONAČNOG IZVJEŠTAJA */
			sNameOfPdf 				= pdfDirectory + naziv_liste + ".pdf";		
		
			/** KRAJ */
		    /** POCETAK - INICIJALIZACIJA PODATKOVNE BAZE */
		    try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				if (con != null) con.close();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			/** KRAJ - INICIJALIZACIJA PODATKOVNE BAZE */
		 	/** POCETAK DEFINICIJA FRAMEA */
		 	frame = new In10p02(args);
		
	        frame.addWindowListener(
	                                new WindowAdapter()
	                                        {
	                                          public void windowClosing(WindowEvent e){
	                                            try{
	                                            // Closes the frame's own connection and this one.
	                                            // Throws NullPointerException when the connection
	                                            // was never opened; the catch below prints it and
	                                            // the window still closes.
	                                            ((In10p02) frame).con.close();
	                                            con.close();
	                                            }
	                                            catch(Exception sqle)
	                                            {
	                                              sqle.printStackTrace();
	                                              System.out.println(sqle.getMessage());
	                                            }
	                                         }
	                                        }
	                               );
	        // The size is set before Fun.center and setVisible, so centering works on the 500 by
	        // 200 frame.
	        frame.setSize(500, 200);
	       
	        Fun.center(frame);
	      
	        frame.setVisible(true);
	}
	  
	  public static void main(String[] args)
	  {
	     // The instance built here supplies the connection that main_1 replaces. The window the
	     // user sees is the one main_1 stores in frame.
	     In10p02 m = new In10p02(args);
	     
	     /** POCETAK - POCETNA INICIJALIZACIJA */
		 m.main_1(args);
	  }

}

/*
 * Builds and runs a Swing form that collects the accounts (konto) and partners for the interest
 * print and passes them to Sk08p04_10.main. The user types a code, the code is looked up in the
 * database, and the resulting "code - name" text is added to a list. Ok packs the nine start-up
 * arguments, together with the strings that GetParams and GetParams1 build from the fields and
 * lists, and calls Sk08p04_10.main. main creates an instance and calls main_1 on it, which reads
 * settings through IniXml, opens the shared JDBC connection in con, and then builds and shows a
 * fresh frame whose window closing closes that connection. Many widgets are static, so they always
 * refer to the controls of the most recently constructed frame.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Sk08p04_1 extends MyJFrame  implements ActionListener  {

	private NumberFormat    cijeli_brojevi; 
	/**
	 * Base name of the PDF that the Help button opens from helpDirectory.
	 */
	public static String w_prghelp      = "Sk08p04_1";
	public static String helpDirectory  = ""; 
	public static String databaseDirectory  = ""; 
	public static String sNameOfPdf        = ""; 
	public static String acrobatpath       = ""; 
	public static String pdfDirectory      = ""; 
	public static String dbDriver = ""; 
	public static String dbUrl    = ""; 
	public static String dbUser   = ""; 
	public static String dbPassword = ""; 
	/**
	 * Shared connection opened in main_1 and used by GetNazpart and GetNazkon. While it is null,
	 * those lookups catch the resulting exception and return an empty string, so every add is
	 * refused with a beep.
	 */
	public static Connection con = null;
	/**
	 * Prefix of sNameOfPdf, which main_1 builds as pdfDirectory + this + ".pdf" with no separator
	 * inserted between the parts.
	 */
	public static String naziv_cjenika = "Rekapitulacija ";
	
	public JFrame  frame;
	
	/**
	 * Start-up values copied from args[0] to args[8] in the constructor; the Ok button forwards
	 * them in the same positions to Sk08p04_10.
	 */
	public String p_poduzece  = "0"; // poduzeće
	public String p_nivo      = "0"; // nivo
	public String p_skladiste = "0"; // šifra skladišta
	public String p_trgovina  = "0"; // šifra prodavaonice
	public String p_godina    = "0"; // godina
	public String p_status    = "0"; // status
	public String p_operater  = "";  // operater
	public String p_datum     = "";  // datum obrade
	public String p_broobr    = "";  // broj obrade
	public String w_filter    = "";
	/**
	 * Red message strip; the Ok button blanks it after a run that returns without throwing.
	 */
	protected static JLabel   poruka;
	public  String   werrmsg = " ";
	  
	public JFormattedTextField  w_opis;
	public JFormattedTextField  w_minimum; 	
	public JFormattedTextField  w_tippart; 
	public Tvrkam_Combo   Cvrkam;
	
	  /**
	   * Holds the "code - name" display strings of the chosen partners; GetParams reads the first
	   * six characters of each entry.
	   */
	  DefaultListModel  plistModel;
	  static JList    plist;
	  static JScrollPane      ppane;
	  static JButton          wpplus;
	  static JButton          wpminus;
	  

	  static Tpartner_Combo    Cpartner;
	  static JFormattedTextField   w_partner;  
	  
	  /**
	   * Holds the "code - name" display strings of the chosen accounts; GetParams1 reads the first
	   * six characters of each entry.
	   */
	  DefaultListModel  klistModel;
	  static JList    klist;
	  static JScrollPane      kpane;
	  static JButton          wkplus;
	  static JButton          wkminus;
	  
	  static Tkonto_ComboSk  Ckonto;
	  static JFormattedTextField   w_konto;  
	  
	  PreparedStatement stmt1;	
//**********************************************************************************************  
	
	public Sk08p04_1(String[] args) throws ParseException {
		super.setTitle("Štampa zateznih kamata");

        // The constructor needs at least nine arguments in the order of the p_ fields; a shorter
        // array throws ArrayIndexOutOfBoundsException before any widget is built.
        this.p_poduzece  = args[0];
        this.p_nivo      = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina  = args[3];
        this.p_godina    = args[4];
        this.p_status    = args[5];
        this.p_operater  = args[6];
        this.p_datum     = args[7].trim();
        this.p_broobr    = args[8].trim();


        cijeli_brojevi    = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // In MaskFormatter, * accepts any character, so this mask allows exactly one character and
        // f_opis allows twenty-five.
        MaskFormatter f_tippart = new MaskFormatter("*");
        MaskFormatter f_opis  = new MaskFormatter("*************************");
        // These patterns have no grouping separator, so a committed value shows as plain digits
        // that Long.parseLong in the lookups can read.
        DecimalFormat f_konto = new DecimalFormat("#####0");
        DecimalFormat f_glavnica = new DecimalFormat("###,###,##0.00");
        DecimalFormat partner = new DecimalFormat("#####0");
       
       
        w_opis = new JFormattedTextField(f_opis);
        w_konto = new JFormattedTextField(f_konto);
        w_minimum = new JFormattedTextField(f_glavnica);
        w_tippart = new JFormattedTextField(f_tippart);
        w_partner = new JFormattedTextField(partner);
                
        w_opis.setValue(new String(" "));
        w_konto.setValue(new Integer(0));
        w_minimum.setValue(new Double(0.0));
        w_tippart.setValue(new String(" "));
        w_partner.setValue(new Integer(0));
        
        wpplus  = new JButton("+");
    	wpminus = new JButton("-");
    	
        plistModel = new DefaultListModel<>();
        plist = new JList<>(plistModel);
        ppane = new JScrollPane(plist);
   	 
	    wkplus  = new JButton("+");
    	wkminus = new JButton("-");
    	
        klistModel = new DefaultListModel<>();
        klist = new JList<>(klistModel);
        kpane = new JScrollPane(klist);
    	
                
        Ckonto   = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
        Cpartner = new Tpartner_Combo(w_partner,15,p_poduzece);
        
// labels        
        JLabel w_opisLabel   = new JLabel(Fun.Convert("Obrada ")) ;
        JLabel w_kontoLabel   = new JLabel(Fun.Convert("Konto ")) ;
        JLabel w_minimumLabel  = new JLabel(Fun.Convert("Minimalan iznos"));
        JLabel w_tippartLabel  = new JLabel(Fun.Convert("Tip partnera"));
        JLabel l_partner  = new JLabel(Fun.Convert("Partner"));
        
        w_opisLabel.setLabelFor(w_opis);
        w_kontoLabel.setLabelFor(w_konto);
        w_minimumLabel.setLabelFor(w_minimum);
        w_tippartLabel.setLabelFor(w_tippart);
        l_partner.setLabelFor(w_partner);
       
        w_opis.setToolTipText(Fun.Convert("Datum i broj obrade kamata"));
        w_konto.setToolTipText(Fun.Convert("Konto za koji računamo kamate"));
        w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
        w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
        w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
        wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
        wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
        
       
        w_opis.setColumns(10);
        w_konto.setColumns(6);
        w_minimum.setColumns(6);
        w_tippart.setColumns(1);
        w_partner.setColumns(6);
    
        // Read-only; it shows the run number and date from args[8] and args[7] as "broobr od
        // datum".
        w_opis.setEditable(false);
        w_opis.setValue(new String(p_broobr + " od " + p_datum));        
        w_opis.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        
        poruka = new JLabel("                                       "); 
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,0));
      
       
        // Focus is passed straight on to the konto field, so tabbing or clicking never leaves the
        // caret in the read-only description.
        w_opis.addFocusListener(new FocusAdapter() {
	          public void focusGained(FocusEvent e) {
        	  w_konto.requestFocus();
	          }
	      });
        
 // poruka       
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        
// comandi       
        JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic('H');
        wok.setMnemonic('O');
       
        JPanel textControlsPane = new JPanel();
       
        // Each entry ties an edge or centre of a named component to an edge of another component
        // or of the form, with an offset. The names match the first argument of the add calls
        // below, so renaming one means renaming the other. Rows run from top to bottom:
        // description, konto row, konto list, partner row and partner list. The message strip sits
        // just above the centred Clear button, with Ok to its left and Help to its right.
        String[] constraints = {    //   Expr
             
        	 	"w_opisLabel.top=form.top+20",
      		    "w_opisLabel.left=form.left+20",  
      		    
        	 	"w_opis.top=w_opisLabel.top",
      		    "w_opis.left=w_opisLabel.right+8",  
      		    
      		    "w_kontoLabel.top=w_opisLabel.bottom+10",
      		    "w_kontoLabel.left=form.left+20",
      		    
      		    "w_konto.top=w_kontoLabel.top",
      		    "w_konto.left=w_kontoLabel.right+8",
      		    
      		    "Ckonto.top=w_konto.top",
      		    "Ckonto.left=w_konto.right+8",
      		    
      		  	"wkplus.top=w_konto.top",
      		  	"wkplus.left=Ckonto.right+8", 
      		  	
      		  	"wkminus.top=w_konto.top",		  	
      		  	"wkminus.left=wkplus.right+8",
      		      
      		    "kpane.top=w_kontoLabel.bottom+10",
      		    "kpane.left=form.left+20",
      		    "kpane.right=Ckonto.right",
      		    
   
      		    "l_partner.top=kpane.bottom+10",
      		  	"l_partner.left=form.left+20",
           
      		  	"w_partner.top=l_partner.top",
      		  	"w_partner.left=l_partner.right+8",
      		      
      		    "Cpartner.top=w_partner.top",
      		    "Cpartner.left=w_partner.right+8",
      		    "Cpartner.right=Ckonto.right",
      		    
      		  	"wpplus.top=w_partner.top",
      		  	"wpplus.left=Cpartner.right+8", 
      		  	
      		  	"wpminus.top=w_partner.top",		  	
      		  	"wpminus.left=wpplus.right+8",
      		  	
      		  	"ppane.top=l_partner.bottom+15",
      		    "ppane.left=form.left+20",
      		    "ppane.right=Cpartner.right",
      		    
      		    
      		    "por.bottom=wcancel.top-4",
      		    "por.hcenter=form.hcenter",
                       
                   "wcancel.bottom=form.bottom-8",
                    "wcancel.hcenter=form.hcenter",
                    
                   "wok.bottom=wcancel.bottom",
                   "wok.top=wcancel.top",
                   "wok.right=wcancel.left-4",
                   
                   "whelp.bottom=wcancel.bottom",
                   "whelp.top=wcancel.top",
                   "whelp.left=wcancel.right+4" };
             
     XmFormLayout mfm = new XmFormLayout(constraints);
     textControlsPane.setLayout(mfm); 
     
    
     // The string is the name under which the constraints above refer to the component.
     textControlsPane.add("w_opisLabel",w_opisLabel);
     textControlsPane.add("w_opis",w_opis);
     textControlsPane.add("w_kontoLabel",w_kontoLabel);
     textControlsPane.add("w_konto",w_konto);
     textControlsPane.add("Ckonto",Ckonto);
     textControlsPane.add("wkplus",wkplus);
     textControlsPane.add("wkminus",wkminus);
     textControlsPane.add("kpane",kpane);
     
     textControlsPane.add("l_partner",l_partner);
     textControlsPane.add("w_partner",w_partner);
     textControlsPane.add("Cpartner",Cpartner);
     textControlsPane.add("wpplus",wpplus);
     textControlsPane.add("wpminus",wpminus);
     textControlsPane.add("ppane",ppane);
     
     textControlsPane.add("por",por);
     textControlsPane.add("wok",wok);        
     textControlsPane.add("wcancel",wcancel);
     textControlsPane.add("whelp",whelp);
             
    
//************************Tipke za partnere **********************************************************************************************     
     w_partner.addKeyListener(new KeyListener() {

			// KEY_TYPED events always carry key code 0 (VK_UNDEFINED), so only the typed character
			// decides here. + and - act as shortcuts for the list buttons, and the event is
			// consumed so the sign never lands in the field.
			public void keyTyped(KeyEvent e) {	  		
				if (	(e.getKeyCode() == 0) && (e.getKeyChar() == '-')	)  {
					wpminus.doClick();
					w_partner.requestFocus();
					// The plus handler moves focus to the combo, so focus is taken back to the
					// field and the caret is put at the end of its text, ready for the next code.
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				}
				else if (	(e.getKeyCode() == 0) && (e.getKeyChar() == '+')	)  {
						wpplus.doClick();
						w_partner.requestFocus();
						w_partner.setCaretPosition(w_partner.getText().length());
						e.consume();
				}
			}     
			public void keyPressed(KeyEvent e ) { }
			public void keyReleased(KeyEvent e ) { }
			  
		});   
//************************Tipke za konto **********************************************************************************************     
    w_konto.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {	  		
				// Same + and - shortcuts as for the partner field, driving the konto list buttons.
				if (	(e.getKeyCode() == 0) && (e.getKeyChar() == '-')	)  {
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				}
				else if (	(e.getKeyCode() == 0) && (e.getKeyChar() == '+')	)  {
						wkplus.doClick();
						w_konto.requestFocus();
						w_konto.setCaretPosition(w_konto.getText().length());
						e.consume();
				}
			}     
			public void keyPressed(KeyEvent e ) { }
			public void keyReleased(KeyEvent e ) { }
			  
		});   
//********************************************************************************************************************************************* 
// dugme Ok     
        wok.addActionListener(new ActionListener() {    	      
        	
            public void actionPerformed(ActionEvent e) {
             try {
            	
            // Fourteen slots; this handler fills only 0 to 10, and the rest go to Sk08p04_10.main
            // as empty strings.
            String[] par = {"","","","","","","","","","","","","",""};
            	    
    	    par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Sk08p01_1";
        
            try {	
            	par[6] = p_operater;
            	par[7] = p_datum;
                par[8] = p_broobr;
            	// Partner and konto filters as comma-separated code strings; see GetParams and
            	// GetParams1 for how they are combined.
            	par[9] = GetParams();
            	par[10] = GetParams1();
            	  
            	// Runs directly on the event thread, so the form waits until it returns; any
            	// exception is only printed.
            	Sk08p04_10.main(par);
		      
		        poruka.setForeground(Color.red);
		        // Reached only when the call returned without throwing; an exception skips
		        // straight to the catch and leaves the message as it was.
		        poruka.setText(Fun.Convert(" "));
                   
		     } catch (Exception ep) {ep.printStackTrace();}     
    	      
      
        } catch (Exception ep) {ep.printStackTrace();}     
        return ;
     
        }
    });
        
//********************* dugme Cancel *****************************************************************************************      
        wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        }
      });
          
//***************************dugme Help ***************************************************************** 
  whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
   
          // The path is helpDirectory + "/" + w_prghelp + ".pdf", handed to Fun.run. helpDirectory
          // is N/A when the setting is missing.
          String[] ppp = { helpDirectory +"/"+w_prghelp+".pdf" }; 
          try {
                 Fun.run(ppp);
           } catch (Exception e) {e.printStackTrace();}
            }
     });
  
  
// ********* partneri + plus *****************************************************	
		 
		 wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
				String partner  = w_partner.getText();
				// The typed code is replaced by its looked-up display text. An empty result means
				// no matching row, an empty or non-numeric code, or a failed query.
				partner = GetNazpart(p_poduzece, partner);
				// Equal strings mean the same looked-up partner, so a code that is already listed
				// is refused with a beep, like an unknown one.
				if ( partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
				    Cpartner.requestFocusInWindow();
					return;
				}

		 	    // Example: with three entries and index 1 selected, the new entry goes in at index
		 	    // 2; with nothing selected, it goes first.
		 	    int index = plist.getSelectedIndex();
		 	    if (index == -1) { //No selection, insert at beginning 
				   index=0;
				  } else {    //Add after the selected item
				   index++;
				  }
		 	
		 	  plistModel.insertElementAt(partner , index);
		 	  
		 	  // Minus is re-enabled because it is disabled whenever the list has been emptied.
		 	  wpminus.setEnabled(true);
		 	  Cpartner.requestFocusInWindow();
			  plist.setSelectedIndex(index);
			  plist.ensureIndexIsVisible(index);
             
		 		 
			} });


// ********* partneri - minus *****************************************************	
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				int index = plist.getSelectedIndex(); 
				
				// Without a selection nothing is removed, even when the list is not empty.
				if (index == -1) { //No selection, nothing to remove
					  return;                   
				}
				
				plistModel.remove(index);
	
	      int size = plistModel.getSize();
	      
	      if (size == 0) { // List empty, disable the minus button.
	    	    wpminus.setEnabled(false);
	          
	          } else { // Select an index.
	              // Example: removing the last entry (index 2) of three leaves size 2, so the
	              // selection moves to index 1. Removing index 0 keeps index 0, which now holds
	              // the former second entry.
	              if (index == plistModel.getSize()) {  
	                  // Removed item in last position.
	                  index--; 
	              }  
	        	  plist.setSelectedIndex(index);
	        	  plist.ensureIndexIsVisible(index);
	          	}  
	       }   
	});
		
// ********* konta + plus *****************************************************	
		 
		 wkplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
				String konto  = w_konto.getText();
				// Only accounts whose tkonto row has kupdob = 'K' are found, so any other code is
				// refused here.
				konto = GetNazkon(p_poduzece, konto);
				if ( konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
				    Ckonto.requestFocusInWindow();
					return;
				}

		 	    int index = klist.getSelectedIndex();
		 	    if (index == -1) { //No selection, insert at beginning 
				   index=0;
				  } else {    //Add after the selected item
				   index++;
				  }
		 	
		 	  klistModel.insertElementAt(konto , index);
		 	  
		 	  wkminus.setEnabled(true);
		 	  Ckonto.requestFocusInWindow();
			  klist.setSelectedIndex(index);
			  klist.ensureIndexIsVisible(index);
             
		 		 
			} });


// ********* konta - minus *****************************************************	
		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Same removal and reselection rule as the partner list.
				int index = klist.getSelectedIndex(); 
				
				if (index == -1) { //No selection, nothing to remove
					  return;                   
				}
				
				klistModel.remove(index);
	
	      int size = klistModel.getSize();
  
	      
	      if (size == 0) { // List empty, disable the minus button.
	    	    wkminus.setEnabled(false);
	          
	          } else { // Select an index.
	              if (index == klistModel.getSize()) {  
	                  // Removed item in last position.
	                  index--; 
	              }  
	        	  klist.setSelectedIndex(index);
	        	  klist.ensureIndexIsVisible(index);
	          	}  
	       }   
	});
	
	       
		setContentPane(textControlsPane);
		Fun.center(this);
      
		}
//**********************************************************************************************
	@Override
	public void actionPerformed(ActionEvent e) {
			}

//************************************************************************
public void main_1(String[] args) throws ParseException {
        
        this.p_poduzece  = args[0];
        this.p_nivo      = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina  = args[3];
        this.p_godina    = args[4];
        this.p_status    = args[5];
        this.p_operater  = args[6];
        
     
        // If loading fails, the error is only printed and the code goes on to read IniXml.opcije.
        try         {  IniXml.IniXml(); }
        catch(Exception ep){  ep.printStackTrace(); }
        
    // Each missing setting becomes the text N/A.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
    dbUser        = IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf    = pdfDirectory +  naziv_cjenika +  ".pdf";
   
     try {
    	String databaseDriverName = dbDriver;  
  	    // Loads the configured driver class by name before asking DriverManager for a connection.
  	    // On any failure, con keeps its previous value, which is null on first start, and the form
  	    // still opens.
  	    Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } 		
  	    catch( Exception sqle ) {
  	    sqle.printStackTrace();
  	    System.out.println( sqle.getMessage() );
  }
        // The frame is built after the connection attempt, and the static widget fields now point
        // at its controls rather than at those of the instance main_1 was called on.
        frame = new Sk08p04_1(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the shared connection; if con is null, the NullPointerException is
					// caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
        frame.setLocation(110, 130);
        frame.setSize(550, 490);
        Fun.center(frame);
        frame.setVisible(true);
       
		}
//******************************************************************************
	
protected boolean alreadyInList(DefaultListModel listModel, String name) {
    // DefaultListModel.contains compares with equals, so only an identical display string counts
    // as already present.
    return listModel.contains(name);
}
//******************************************************************************
	
private String GetNazpart(String poduzece, String sifpart) {
	// Returns "code - nazpart1 nazpart2" for the first row matching the company and partner code,
	// or an empty string when no row matches or anything throws. Throwing cases include an empty
	// or non-numeric code in Long.parseLong and a null con.
	String sql;
	PreparedStatement  stmt_read;
	ResultSet  rs;
	long sifra = 0;
    String naz1 = "";
    String naz2 = "";
    String res = "";
try {

 sql =   "select sifpart, nazpart1, nazpart2"
       + "   from tpartner"
       + "  where poduzece = ?"
   	   + "   and sifpart  = ?";

   	   stmt_read   = con.prepareStatement(sql);
   	   // Both codes are trimmed before parsing because field text can carry surrounding spaces.
   	   stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
   	   stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
       rs = stmt_read.executeQuery();
  
      if (rs.next()) {
    	  sifra = Fun.myGetLong   (rs,"sifpart");
          naz1  = Fun.myGetString (rs,"nazpart1").trim();
          naz2  = Fun.myGetString (rs,"nazpart2").trim();          
          
          // The code is formatted by RFormat.RFormat(sifra,0,6), and GetParams later takes the
          // first six characters of this text as the code.
          res = RFormat.RFormat(sifra,0,6) + " - " + naz1  + " " + naz2 ;
          }
          rs.close();
          stmt_read.close();
       }
	   	catch( Exception sqle ) {
 	    sqle.printStackTrace();
 	    System.out.println( sqle.getMessage() );
 }
 return res;
	}
//***************************************************************************************************************************************	
	private String GetNazkon(String poduzece, String konto) {
		// Works like GetNazpart for accounts, but only rows with kupdob = 'K' match. The result is
		// "code - nazivk", or an empty string.
		String sql;
		PreparedStatement  stmt_read;
		ResultSet  rs;
		long sifra = 0;
	    String naz1 = "";
	    String res = "";
	try {

	 sql =   "select konto, nazivk"
	       + "   from tkonto"
	       + "  where poduzece = ?"
   	   	   + "   and konto    = ?"
	       + "   and kupdob   = 'K'"              	   ;

	   	   stmt_read   = con.prepareStatement(sql);
	   	   stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
	   	   stmt_read.setLong(2, Long.parseLong(konto.trim()));
	       rs = stmt_read.executeQuery();
	  
	      if (rs.next()) {
	    	  sifra = Fun.myGetLong   (rs,"konto");
	          naz1  = Fun.myGetString (rs,"nazivk").trim();
	          
	          res = RFormat.RFormat(sifra,0,6) + " - " + naz1 ;
	          }
	          rs.close();
	          stmt_read.close();
	       }
		   	catch( Exception sqle ) {
	 	    sqle.printStackTrace();
	 	    System.out.println( sqle.getMessage() );
	 }
	 return res;
		}
//***************************************************************************************************************************************

public String GetParams() throws Exception {
     
  // Example: with 123 in the field and two list entries whose first six characters are p1 and p2,
  // the result is "123,p1, p2". With the field empty or 0 it is "p1, p2", and with the list empty
  // it is "123".
  String par = "";
    
  try {
      String partner = w_partner.getText().trim();
      // Empty or 0 means no code was typed, so the field adds nothing to the result.
      if (partner.equals("") || partner.equals("0") ) {}  
      else {par = partner ;
          }
     }catch (Exception e)  { }
  
  String pars = "";
  for (int i=0; i<plistModel.getSize(); i++) {  
	  
	  // List entries are joined with a comma and a space, whereas the field value is joined to
	  // them with a bare comma.
	  if (i > 0)  pars=pars + ", ";
	  pars = pars + plistModel.get(i).toString().substring(0,6);
  }
  
  	 // A non-empty list is appended to the field code; an empty list leaves the field code alone.
  	 if(par.compareTo("") == 0)              par = pars;
     else  if(pars.compareTo("") != 0)  par= par + "," + pars;  
     
  return par;
	
}
//***************************************************************************************************************************************

public String GetParams1() throws Exception {
    
	  // Combines the konto field and the konto list exactly as GetParams combines the partner
	  // field and list.
	  String kon = "";
	    
	  try {
	      String konto = w_konto.getText().trim();
	      if (konto.equals("") || konto.equals("0") ) {}  
	      else {kon = konto ;
	          }
	     }catch (Exception e)  { }
	  
	  String kons = "";
	  for (int i=0; i<klistModel.getSize(); i++) {  
		  
		  if (i > 0)  kons=kons + ", ";
		  // The first six characters of each entry are taken as the account code, as formatted by
		  // GetNazkon.
		  kons = kons + klistModel.get(i).toString().substring(0,6);
	  }
	  
	  	 if(kon.compareTo("") == 0)              kon = kons;
	     else  if(kons.compareTo("") != 0)  kon= kon + "," + kons;  
	     
	  return kon;
		
	}

//***************************************************************************************************************************************

	public static void  main(String[] args) throws ParseException {  
      
        
	    // The instance built here only serves to call main_1, which reads args again and builds
	    // and shows its own frame, so args must hold nine entries both times.
	    Sk08p04_1 m = new Sk08p04_1(args); 
	    m.main_1(args);
    }
	
}

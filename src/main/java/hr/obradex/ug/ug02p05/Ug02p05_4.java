/*
 * Shows a small search window for workers. The user types a text fragment, picks all, active or
 * departed workers, and can limit the list to seasonal workers. OK turns those choices into SQL
 * condition fragments, writes them to the owning Ug02p05 window's sql_where and calls its
 * pomrefresh. The constructor reads settings through IniXml, opens a JDBC connection from them and
 * builds the form with XmFormLayout, whose string constraints refer to components by the names
 * they are added under. The connection belongs to the dialog and is closed either in the OK
 * handler or by the window-closing listener, which Izlaz reaches by dispatching a closing event.
 */
package hr.obradex.ug.ug02p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog that builds a filter into parent.sql_where and asks the parent to refresh; it
 * opens its own database connection, which is closed only when the window is closed.
 */
public class Ug02p05_4 extends MyJFrame {

/**
 * Base name of the help PDF; the help button appends ".pdf" to it and prefixes helpDirectory.
 */
public String w_prghelp="Ug02p05_4";
/**
 * Filled from the IniXml options in the constructor, each falling back to "N/A" when its key is
 * absent.
 */
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";

public String acrobatpath = "";
public String pdfDirectory = "";

/**
 * JDBC settings read in the constructor and passed straight to Class.forName and
 * DriverManager.getConnection.
 */
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";

/**
 * Opened in the constructor; both the OK handler and the window-closing listener close it.
 */
public Connection con;

// varijable koje predstavljaju argumente programa
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";

/**
 * The constructor puts these in one ButtonGroup; the OK handler maps each button to one status
 * condition.
 */
private JRadioButton button1;
private JRadioButton button2;
private JRadioButton button3;
/**
 * Cleared on each OK; it starts as a single space so the label keeps its height while it has no
 * message.
 */
JLabel poruka;      // informacijska poruka unutar forme
public String werrmsg="";
/**
 * Free-text search field whose trimmed, upper-cased content becomes a LIKE pattern in the OK
 * handler.
 */
public JFormattedTextField w_opis;

/**
 * Self reference so the anonymous listeners can hide, dispose or send events to this window.
 */
Ug02p05_4 frame;
/**
 * Owner window whose sql_where field receives the filter and whose pomrefresh reloads the list
 * with it.
 */
Ug02p05 parent;
private JCheckBox b_sezonac;


  /**
   * The args array must hold at least seven entries in a fixed order: company, level, warehouse,
   * store, year, status, operator.
   */
  public Ug02p05_4(String[] args, Ug02p05 prnt) throws ParseException{

	super.setTitle(Fun.Convert("Tra`enje radnika"));
	setSize(450,250);
	frame=this;
	parent=prnt;
	Fun.center(this);
	
	// Indexes 0 through 6 are read without a length check, so a shorter array throws
	// ArrayIndexOutOfBoundsException before the form is built.
	p_poduzece=args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater=args[6];
	
	try {
		// Settings are still read after a load failure, so every missing key falls back to "N/A".
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   
           //************za JDBC*************//
	    try {
  	       //  Registriranje JDBC drivera
  	          String databaseDriverName = dbDriver;
  	          // Registers the driver named in the settings before the connection is requested; any
  	          // failure here leaves con unset and the dialog still opens.
  	          Class.forName(databaseDriverName).newInstance();
  	       //  Spajanje na bazu
  	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		  
     } catch(java.lang.Exception sqle)
	     {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	     }
           //*********************************************************************************//
	     
	     
	    addWindowListener(new WindowAdapter() {
			
			// Both the window close button and Izlaz end up here, so the connection is closed on
			// either path.
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// con is null when the constructor's connection attempt failed; the resulting
					// exception is printed and the window still closes.
					con.close();
		  	     } catch(java.lang.Exception sqle)
		         {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		         }				
		        }			
		});
	    
	    // The mask allows any character in up to 50 positions, which caps the search text at 50
	    // characters.
	    MaskFormatter f_naziv     = new MaskFormatter("**************************************************");
		w_opis  = new JFormattedTextField(f_naziv);
		// Starting from an empty value makes the trimmed text empty rather than "0", so the text
		// filter below is applied by default.
		w_opis.setValue(new String(""));
		
		
		JLabel bl_sezonac=new JLabel("Prikaži samo sezonce");
		
	     // Unchecked by default; when it is checked, OK adds the sezonac = 1 condition.
	     b_sezonac = new JCheckBox();
		 b_sezonac.setToolTipText("Prikaži samo radnike sezonce");
		 b_sezonac.setSelected(false);
		
		 button1 = new JRadioButton("Svi radnici", false);
		 // Aktivni is selected by default, so only active workers are shown unless the user picks
		 // otherwise.
		 button2 = new JRadioButton("Aktivni", true);
		 button3 = new JRadioButton("Otišli", false);
		 // With the buttons grouped, selecting one deselects the others, so the three independent
		 // ifs in the OK handler add exactly one status clause.
		 final ButtonGroup group = new ButtonGroup();
         group.add(button1);
         group.add(button2);
         group.add(button3);
    		
		final JLabel l_opis     = new JLabel(Fun.Convert("Opis "));
		       l_opis.setLabelFor(w_opis);
		       w_opis.setToolTipText(Fun.Convert("Dio prezimena, imena, OIB-a,\nradnog mjesta, stru~ne spreme, ..."));		      
		       w_opis.setColumns(20);
		       w_opis.requestFocus();
		       		       		
		// Za info poruku unutar forme
		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Dark green marks informational text, as opposed to error text.
		poruka.setForeground(Color.green.darker());
		
		final JPanel textControlsPane = new JPanel();
		final JButton wok      = new JButton("OK");
		final JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		 wok.addActionListener(new ActionListener() {
			    @Override
				public void actionPerformed(final ActionEvent e) {
			    		
			    	// Reset to a single space on every OK, so clauses from an earlier search never
			    	// pile up. Each appended clause begins with " and", so the parent must place
			    	// this string after a WHERE that already has a condition.
			    	parent.sql_where=" ";
					
					poruka.setText(" ");
					
					/////////////////////////
					
					if(b_sezonac.isSelected())
					{
						// Unlike the other conditions this column has no table alias, so the name
						// must be unambiguous in the parent's joined query.
						parent.sql_where+=" and sezonac = 1 ";
					}
					
					
					/////////////////////////
					if(button1.isSelected())
					{
						// Svi radnici adds no condition; the ButtonGroup guarantees exactly one of
						// the three status clauses applies.
						parent.sql_where+=" ";
					}
					
					
					if(button2.isSelected())
					{
						// Status 0 marks a worker who has left, so "active" means any non-zero
						// status.
						parent.sql_where+=" and t1.statusr <> 0 ";
					}
					
					if(button3.isSelected())
					{
						// Departed workers have a status of exactly 0, the complement of the
						// Aktivni condition.
						parent.sql_where+=" and t1.statusr = 0 ";
					}
					
					/////////////////////////
					
					       

			     if (w_opis.getText().trim().compareTo("0") != 0) 
					{
			    	    // Joins surname, name, OIB, unit name and job title into one upper-cased
			    	    // string, so a single fragment can match any of them. For example, "kov"
			    	    // becomes like '%KOV%'.
			    	    parent.sql_where+=" and UPPER(t1.prezime) || ' ' || " +
			    	                 "     UPPER(t1.ime) || ' ' || " +
			    	                 "     UPPER(t1.oib) || ' ' || " +
			    	                 "     UPPER(t2.nazorgj) || ' ' || " +
			    	                 "     UPPER(t3.nazram) " +
			    	                 " like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'";
					}
			     
					
			     // The filter is handed over before the dialog is disposed; the parent reads
			     // sql_where during its refresh.
			     parent.pomrefresh();
			     // Closing here is needed because dispose does not fire windowClosing, so the
			     // listener that closes the connection does not run on this path.
			     try {
			    	 con.close();
			     } catch(java.lang.Exception sqle) {
			    	 sqle.printStackTrace();
			     }
			     frame.setVisible(false);
		         frame.dispose();
		     	}
				});
			
		 	
		 
		 wcancel.addActionListener(new ActionListener() {
			    @Override
				public void actionPerformed(final ActionEvent e) {

					// Sends a closing event instead of calling dispose, so the listener that
					// closes the connection runs.
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			    	
			}
		});

		  whelp.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent event) {  // svaki put kad se pritisne gumb u prozoru
		          // The help file name comes from w_prghelp, so the PDF in the help directory must
		          // be named Ug02p05_4.pdf.
		          String [] ppp = new String [] { helpDirectory+"/"+w_prghelp+".pdf" };
		        	  // Fun.run receives the PDF path as its only element; any failure is printed
		        	  // and the dialog stays open.
		        	  try {
						Fun.run (ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    		 	    		
		      }
		    });
		  	  
		  // A one-cell strip that holds the message label, so the por.hcenter constraint can
		  // centre it above the buttons.
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka);
		  por.setPreferredSize(new Dimension(590, 20));

		  // Each name in these constraints must match a name passed to textControlsPane.add below,
		  // or that component cannot be placed.
		  final String[] constraints = new String[]{
					"l_opis.top=form.top+20", "l_opis.left=form.left+60", //opis:
					"w_opis.top=l_opis.top",  "w_opis.left=l_opis.right+20",  "w_opis.right=form.right-20",  //opis
		  		          
					
		  			"button1.top=l_opis.bottom+16", "button1.left=form.left+80", //Svi radnici
					"button2.top=button1.top",  "button2.left=button1.right+20", //Aktivni
					
					"button3.top=button1.top",  "button3.left=button2.right+20",//Otišli
					
					"bl_sezonac.top=button1.bottom+16", "bl_sezonac.left=form.left+60",  //Prikaži samo sezonce
					"b_sezonac.top=bl_sezonac.top",  "b_sezonac.left=bl_sezonac.right+20", 
						
					
					//Ispis poruke na sredini
					"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", //poruka
						
					//OK
					"wok.bottom=form.bottom-8",  "wok.right=form.hcenter-20", //OK
					
					//Izlaz
					"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",   //Izlaz
					  
					//Pomoc
					"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"  //Pomoc
					      };

				// The layout resolves the constraint strings against component names; debug output
				// is turned off.
				XmFormLayout mfm = new XmFormLayout(constraints);
				mfm.setDebug(false);
				textControlsPane.setLayout(mfm);
				// setovanje velicine prozora pp
				textControlsPane.setPreferredSize(new Dimension(300, 300));	   
				// dodavanje dugmadi  
				textControlsPane.add("l_opis",l_opis);
				textControlsPane.add("w_opis",w_opis);
				
				textControlsPane.add("button1",button1);
				textControlsPane.add("button2",button2);
				textControlsPane.add("button3",button3);
				
				textControlsPane.add("bl_sezonac",bl_sezonac);
				textControlsPane.add("b_sezonac",b_sezonac);
				
				
				textControlsPane.add("por",por);
				
				// The add order differs from the visual order; placement comes only from the
				// constraints, which chain wcancel and whelp off wok.
				textControlsPane.add("wcancel",wcancel);
				textControlsPane.add("whelp",whelp);
				textControlsPane.add("wok",wok);
		            
				setContentPane(textControlsPane);
	  
  }
  
  
  
  /**
   * Not a standard entry point because of the extra parent argument; it must be called by the
   * owning Ug02p05 window.
   */
  public static void main(String[] args,Ug02p05 prnt) throws ParseException {
	  
		// The constructor does the settings read and opens the connection; the window is shown
		// only after it returns, and a ParseException from the mask propagates to the caller.
		final Ug02p05_4 fr = new Ug02p05_4(args,prnt); 
		fr.setVisible(true);
  
  }

  

  
}

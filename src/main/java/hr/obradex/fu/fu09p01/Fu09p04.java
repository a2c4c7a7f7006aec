/*
 * Collects a partner code range and a municipality code, then checks authorization and hands these
 * filters to Fu09p04_1.main for printing. The constructor reads settings, opens a database
 * connection and builds the form. It pairs each text field with a lookup combo and lays them out
 * by named constraint strings. The print button copies the context values and the current field
 * texts into a 13-slot parameter array. It stops with an error dialog if Autorizacija rejects that
 * array. The connection is closed when the window is closing.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Fu09p04 extends MyJFrame implements ActionListener
{
	
  private NumberFormat cijeli_brojevi;;
		
  String w_prghelp = "Fu09p04";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Opened in the constructor and closed only in the windowClosing listener; it stays null if the
   * driver or connection fails, since that error is only printed.
   */
  Connection con;
  
  String dateFormat="";
    
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  int p_sifpart=0;
      
  
  JLabel poruka;
  String werrmsg = "";
  
  JFormattedTextField w_godina;
  JDateChooser w_do;
  JFormattedTextField w_sifpart_od;
  JFormattedTextField w_sifpart_do;
  JFormattedTextField w_opcina;
  
  Tpartner_Combo Csifpartod;
  Tpartner_Combo Csifpartdo;
  Topcine_Combo Copcine;
  
  JRadioButton svi_ug;
  JRadioButton otvoreni_ug;
  JButton wok;

  Fu09p04 f1;
  
  String tip_ugovora= "0";
  
 
  
/**
 * args needs at least six elements (indices 0 to 5); args[0] is also passed to both partner
 * combos.
 */
public Fu09p04(String args[]) {
	
	    super.setTitle("Štampa izjave o načinu korištenja javne usluge - fizičke osobe");
	    
	    f1 = this;
	    
	    setSize(600,300);
        Fun.center(this);  
        
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
   	    
	    try    {
			IniXml.IniXml();
	    }
	    catch (Exception ep)   {	    
			ep.printStackTrace();
	    }
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Defaults to "dd/MM/yyyy" when the key is absent; it is the display pattern given to the
        // JDateChooser below.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        
        try    {    String databaseDriverName = dbDriver;
                   Class.forName(databaseDriverName).newInstance();
                   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)    {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
        }
		
        cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    
	    DecimalFormat fiznos = new DecimalFormat( "#####0.00" );
	    fiznos.setGroupingUsed(true);

	    DecimalFormat f_sifra = new DecimalFormat( "#####0" );
	    DecimalFormat fopcina = new DecimalFormat( "###0" );

	    	   
	    w_do = new JDateChooser(dateFormat,"####/##/##",'_');
        w_do.setDate(new Date());
        
     
        
        JLabel l_opcina = new JLabel("Za općinu");
        JLabel l_od_part = new JLabel("Od partnera");
        JLabel l_do_part = new JLabel("Do partnera");
       	     
        
        w_sifpart_od = new JFormattedTextField(f_sifra);
	    w_sifpart_do = new JFormattedTextField(f_sifra);
	    w_opcina = new JFormattedTextField(fopcina);
	    
        l_opcina.setLabelFor(w_opcina);
        l_od_part.setLabelFor(w_sifpart_od);
        l_do_part.setLabelFor(w_sifpart_do);
	    
	    // Defaults cover codes 1 through 999999 for the partner range and 348 for the
	    // municipality.
	    w_sifpart_od.setValue(new Integer(1));
	    w_sifpart_do.setValue(new Integer(999999));
	    w_opcina.setValue(new Integer(348));
	    
	    // Each combo is built around the text field it pairs with; the partner combos also receive
	    // the company value args[0].
	    Csifpartod = new Tpartner_Combo(w_sifpart_od,15,args[0]); 
	    Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);
	    
	    Copcine = new Topcine_Combo(w_opcina,15);
	    
        w_opcina.setToolTipText("Za općinu");
        w_sifpart_od.setToolTipText("Od partnera");
        w_sifpart_do.setToolTipText("Do partnera");
      
	    	    
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
				
		JPanel textControlsPane = new JPanel();
		
		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);
        
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
	 
		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Clears any earlier message before each print attempt.
				poruka.setText(" ");
				// Slots 0 to 5 carry the context, slot 6 names this program for the authorization
				// check, and slots 7 to 9 take the partner range and municipality. They are read
				// with getText, so text the formatter has not yet committed is passed as typed;
				// slots 10 to 12 stay empty.
				String parfiz[] = {"","","","","","","","","","","","",""};
				parfiz[0] = p_poduzece;
				parfiz[1] = p_nivo;
				parfiz[2] = p_skladiste;
				parfiz[3] = p_trgovina;	        
				parfiz[4] = p_godina; 
				parfiz[5] = p_status; 
				parfiz[6] = "Fu09p04";
				
				parfiz[7] = w_sifpart_od.getText().trim();
				parfiz[8] = w_sifpart_do.getText().trim();
				parfiz[9] = w_opcina.getText().trim();
							    
				// A false result shows "Niste autorizirani" and returns, so Fu09p04_1.main is
				// never reached.
				if(!Autorizacija.Autorizacija(parfiz))
				{
					Fun.ErrDialog(f1,"Niste autorizirani");
					return;
				}
				
				Fu09p04_1.main(parfiz);
				
				}
		});
	    
		// Opens helpDirectory/Fu09p04.pdf through Fun.run; a failure is only printed.
		whelp.addActionListener(new ActionListener()
		{ 
			public void actionPerformed(ActionEvent event)
			{	String[] ppp = { helpDirectory + "/"+ w_prghelp + ".pdf"};
				try	      
				{ Fun.run(ppp);
				} 
				catch (Exception e) { e.printStackTrace(); };
			}
		});
	    
	   
	    	    
	    // Only windowClosing closes con, so a frame disposed in another way keeps its connection
	    // open.
	    f1.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
	    	                                         try
                                            	     { 
	    	                                          con.close();
                                            	 
                                            	     }
		                                             catch (Exception sqle)
					                                 {  
		                                            	 sqle.printStackTrace();
					                                     System.out.println(sqle.getMessage());
			                                         }	    
	    	                                         }});
	    
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
        // The fixed 590x20 size keeps the message row almost as wide as the 600-pixel frame, so
        // the centred text has room.
        por.setPreferredSize(new Dimension(590, 20)); 
		

		// p keeps JPanel's default FlowLayout, so the print and help buttons sit side by side and
		// centred.
		JPanel p = new JPanel();
  	   
	    p.add(wok,BorderLayout.CENTER);
	    p.add(whelp,BorderLayout.CENTER);
		
		// The names in these strings must match the keys used in the add calls below; for example
		// "w_od_part" is the key for w_sifpart_od. All three text fields end at
		// l_od_part.right+70, so the three combos start at the same x, l_od_part.right+80. Each
		// combo is 250 wide.
		String[] constraints =
		{
			"l_od_part.top=form.top+30",
			    "l_od_part.left=form.left+60",
			  "w_od_part.left=l_od_part.right+10",
			  "w_od_part.right=l_od_part.right+70",
			  "w_od_part.vcenter=l_od_part.vcenter",
			"Csifpartod.vcenter=l_od_part.vcenter",
			"Csifpartod.left=w_od_part.right+10",
			"Csifpartod.right=Csifpartod.left+250",
			
			 "l_do_part.top=l_od_part.bottom+16",
			  "l_do_part.left=l_od_part.left",
			  "w_do_part.left=w_od_part.left",
			  "w_do_part.right=l_od_part.right+70",
			  "w_do_part.vcenter=l_do_part.vcenter",		        
		    "Csifpartdo.vcenter=l_do_part.vcenter",
			"Csifpartdo.left=w_do_part.right+10",
			"Csifpartdo.right=Csifpartdo.left+250",
			
			 "l_opcina.top=l_do_part.bottom+20",
			 "l_opcina.left=l_od_part.left",
			 "w_opcina.left=w_od_part.left",
			 "w_opcina.right=l_od_part.right+70",			 
			 "w_opcina.vcenter=l_opcina.vcenter",		      
			  "Copcine.vcenter=l_opcina.vcenter",
			"Copcine.left=w_do_part.right+10",
			"Copcine.right=Copcine.left+250",
			
			"por.top=Copcine.bottom+15",
			"por.hcenter=form.hcenter",
			
		    "p.left=form.left",
		    "p.right=form.right",
		    "p.top=por.bottom+3"};
        
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		
		// The panel's preferred size is only 300x300, but the frame's size was already set to
		// 600x300 in the constructor.
		textControlsPane.setPreferredSize(new Dimension(300,300));
		
		
		textControlsPane.add("l_od_part", l_od_part); 
		textControlsPane.add("w_od_part", w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);
		
		
		textControlsPane.add("l_do_part", l_do_part); 
		textControlsPane.add("w_do_part", w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);		
			
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);
		
		textControlsPane.add("por", por);
			
		textControlsPane.add("p", p);
		
		setContentPane(textControlsPane);
		
}

public void actionPerformed(ActionEvent e) 
{}
	
/**
 * Builds and shows the form; args must hold at least six elements.
 */
public static void main(String args[])
{
	  
	    JFrame frame = new Fu09p04(args);	    
        frame.setVisible(true);
    } }

/*
 * Shows a small form that adds one row to the tauthor_komb table from two numeric fields, trgovina
 * and skladiste, plus the w_poduzece value passed in. The constructor copies seven context strings
 * from args, loads settings through IniXml, and opens a JDBC connection that the frame holds until
 * its window closes. The OK button runs ins_tippart, which first queries for a matching row,
 * inserts only if none exists, and reports the outcome in the poruka label. After every OK press
 * the parent, if one was given, gets pomrefresh. Clear resets both fields to 0, and Help hands a
 * PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_poduzece;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp02p02_1
extends MyJFrame
implements ActionListener {
    /**
     * Appended as it stands, leading space included, to helpDirectory to build the help PDF path.
     */
    public String w_prghelp = " Mp02p02_1";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and closed by the window listener; stays null if the driver or
     * connection fails, and later uses then throw inside their try blocks.
     */
    public Connection con;

    /**
     * These seven fields are filled from args[0] to args[6]; w_poduzece must parse as an int or
     * every insert attempt fails.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    /**
     * Status line: red for errors and duplicates, dark green after a successful insert.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField trgovina;
    public JFormattedTextField skladiste;

    public Tpartner_poduzece Cpartner1; 
    public Tpartner_poduzece Cpartner2;
    
    public JFormattedTextField w_partner1;
    public JFormattedTextField w_partner2;
    
    Mp02p02_1 frame;
    /**
     * May be null; the OK handler checks it before calling pomrefresh.
     */
    Mp02p02 parent = null;
    
    /**
     * args needs at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Mp02p02_1(String args[], Mp02p02 prnt) {

		super.setTitle("Dodavanje nove kombinacije");
		parent = prnt;
		frame = this;
		frame.setSize(600, 240);

		Fun.center(this);
		
		w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6]; 

		//read iniXML
		try {
			// A failed load is only printed, so the get calls below fall back to "N/A" for missing
			// keys.
			IniXml.IniXml();
		} catch (Exception ep) {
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
		//read iniXML

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings by reflection before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
		
		// Closing the window closes the shared connection; with con null the resulting
		// NullPointerException is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
    		@Override
			public void windowClosing(WindowEvent e) {  
    		try {
				con.close();
    		}
    		catch(Exception sqle) {
			    sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }
    	}});
	
        // The "###0" pattern has no grouping separator, so a value like 1234 shows as "1234" and
        // Integer.parseInt can read the field text directly.
        DecimalFormat f_trgovina = new DecimalFormat("###0");
        trgovina = new JFormattedTextField(f_trgovina);
        trgovina.setValue(new Integer(0));
        JLabel l_trgovina = new JLabel(Fun.Convert("OJ / Trgovina "));
        trgovina.setToolTipText(Fun.Convert("Oj ili trgovina"));
        trgovina.setColumns(3);

        DecimalFormat f_skladiste = new DecimalFormat("###0");
        skladiste = new JFormattedTextField(f_skladiste);
        skladiste.setValue(new Integer(0));
        JLabel l_skladiste = new JLabel(Fun.Convert("Skladi\u0161te"));
        skladiste.setToolTipText(Fun.Convert("Skladi\u0161te"));
        skladiste.setColumns(3);

        DecimalFormat f_sifra = new DecimalFormat("###0");
        w_partner1 = new JFormattedTextField(f_sifra);
        w_partner1.setValue(new Integer(0));
        Cpartner1 = new Tpartner_poduzece(w_partner1, 15, w_poduzece);
        
        w_partner2 = new JFormattedTextField(f_sifra);
        w_partner2.setValue(new Integer(0));
        Cpartner2 = new Tpartner_poduzece(w_partner2, 15, w_poduzece);

        
        // These replace the two instances built just above, so the components placed in the form
        // as Cpartner1 and Cpartner2 are the ones built with trgovina and skladiste.
        Cpartner1 =  new Tpartner_poduzece(trgovina, 15, w_poduzece);
        Cpartner2 =  new Tpartner_poduzece(skladiste, 15, w_poduzece);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


	// -------------------------
	// POCETAK DUGMICI - - - - - - - - - - - - - - - - - - - - - - - - -
	// -------------------------
        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()
				{public void actionPerformed(ActionEvent e)
					 {poruka.setText(" ");
					  // The parent is refreshed whether ins_tippart succeeded, found a duplicate
					  // or failed.
					  ins_tippart();
					  if(parent != null) parent.pomrefresh();
			       }});

		wcancel.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e){clear_data();}});    

		whelp.addActionListener
			  (new ActionListener() {public void actionPerformed(ActionEvent event) {
				  
             // With helpDirectory "help" the array holds the single path "help/ Mp02p02_1.pdf".
             String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
             try {
 				Fun.run(ppp);
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
		}} );

		
		p.add(wok); p.add(wcancel); p.add(whelp);

        JPanel textControlsPane = new JPanel();

        // Each string ties a component edge, by the name used in add below, to the form or to
        // another component; the names must match exactly. The second row sits 10 pixels under the
        // first label, and poruka sits 4 pixels above the OK button.
        String[] constraints = {
        		"l_trgovina.top=form.top+40" , 
                "l_trgovina.left=form.left+60" , 

                "trgovina.top=l_trgovina.top" , 
                "trgovina.left=l_trgovina.right+20" , 

                "Cpartner1.top=l_trgovina.top" , 
                "Cpartner1.left=trgovina.right+20" , 

                "l_skladiste.top=l_trgovina.bottom+10" , 
                "l_skladiste.left=form.left+60" , 
                
                "skladiste.top=l_skladiste.top" , 
                "skladiste.left=trgovina.left" ,                 

                "Cpartner2.top=l_skladiste.top", 
                "Cpartner2.left=Cpartner1.left",     
                
                "poruka.bottom=wok.top-4" , 
                "poruka.left=form.left+5" , 
                "poruka.right=form.right-5" , 
                
                "wok.bottom=form.bottom-8" , 
                "wok.left=form.left+200" , 

                "wcancel.bottom=form.bottom-8" , 
                "wcancel.left=wok.right+20" , 

                "whelp.bottom=wok.bottom" , 
                "whelp.top=wok.top" , 
                "whelp.left=wcancel.right+20"
        };

         XmFormLayout mfm = new XmFormLayout(constraints);
         mfm.setDebug(false);
         textControlsPane.setLayout(mfm);

         textControlsPane.setPreferredSize(new Dimension(300,300));
         textControlsPane.add("l_trgovina", l_trgovina);
         textControlsPane.add("trgovina", trgovina);   
         textControlsPane.add("Cpartner1", Cpartner1);

         textControlsPane.add("l_skladiste", l_skladiste);
         textControlsPane.add("skladiste", skladiste);
         textControlsPane.add("Cpartner2", Cpartner2);
         
         textControlsPane.add("poruka", poruka);
         textControlsPane.add("wok", wok);   
         textControlsPane.add("wcancel", wcancel);   
         textControlsPane.add("whelp", whelp); 
         
         setContentPane(textControlsPane);
     }

    /**
     * Does nothing; each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {}

    /**
     * Resets only the two input fields; poruka keeps its current text.
     */
    private boolean clear_data() {     
    trgovina.setValue(new Integer(0));
    skladiste.setValue(new Integer(0));
    return true;
    }

    private boolean ctrl_tippart() {
    	return true;
    }

    /**
     * Looks up skladiste, trgovina and poduzece first and inserts only when no row matches. For
     * example, with w_poduzece "3", trgovina 12 and skladiste 5, an existing row (3, 5, 12) gives
     * the red message and false. Otherwise the row is inserted, the fields are cleared and focus
     * returns to trgovina.
     */
    private boolean ins_tippart() {
    	
    	try {
	    	PreparedStatement stmt = con.prepareStatement("insert into tauthor_komb( poduzece  ,  skladiste ,  trgovina    ) values (?,?,? )");
    	    
	    	String sql;    
	         sql = "select * from tauthor_komb where  skladiste = ? and " + 
	                    " trgovina = ? and " + 
	                    "poduzece = ?";
	      
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        // The select parameters follow the WHERE order, skladiste then trgovina then poduzece,
	        // not the insert's column order.
	        stmt_read.setInt(1, Integer.parseInt(skladiste.getText().trim()));
	        stmt_read.setInt(2, Integer.parseInt(trgovina.getText().trim()));
	        stmt_read.setInt(3, Integer.parseInt(w_poduzece));
	        
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Tip partnera ve} postoji !! "));
              	stmt_read.close();
              	// Returns before the insert runs, so a duplicate never reaches the table.
              	return false;
	        }


				        // Parameter order matches the insert's column list: poduzece, skladiste,
				        // trgovina.
				        stmt.setInt(1, Integer.parseInt(w_poduzece));
				        stmt.setInt(2, Integer.parseInt(skladiste.getText()));
				        stmt.setInt(3, Integer.parseInt(trgovina.getText()));
				                    
				        stmt.executeUpdate();
				        poruka.setForeground(Color.green.darker());        	          	        
				        poruka.setText("Podaci dodani");        	          	        
				                    
				        stmt_read.close();
				        
				        clear_data();
				        trgovina.requestFocus();
				        return true;
				    }
				    
				    catch(Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Dodavanje neuspje{no"));
				    return false;
				  }
    }
    
    /**
     * Because it also takes a parent, this is called from other code rather than used as the JVM
     * entry point; it builds the frame and shows it.
     */
    public static void main(String args[], Mp02p02 prnt) {
    Mp02p02_1 tf = new Mp02p02_1(args, prnt);
    tf.setVisible(true);}
         
}

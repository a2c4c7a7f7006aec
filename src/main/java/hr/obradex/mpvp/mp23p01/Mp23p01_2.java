/*
 * Opens a Swing form for renaming an existing calculation type whose code arrives as args[7]. main
 * stores args[0] to args[6] in static fields, loads settings through IniXml and opens the shared
 * JDBC connection. That order matters because the constructor itself queries tvrkalk through con
 * to fill in the current name. The code field is read-only; OK runs ctrl_dok, then ins_dok updates
 * the name for that code, and on success Mp23p01.pomrefresh is called and a green confirmation
 * shown. Clear resets the fields, Help passes a PDF path to Fun.run, and closing the window closes
 * the connection.
 */
package hr.obradex.mpvp.mp23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp23p01_2 extends MyJFrame implements ActionListener {
        
    private NumberFormat cijeli_brojevi;
    
    //Povezivanje datoteka za help i za acrobat reader
    public static String   w_prghelp="Mp23p01_2";
    /**
     * Filled by main from the IniXml settings, with "N/A" as the default passed to get for every
     * key.
     */
    public static String   helpDirectory="";
    public static String   databaseDirectory="";
    public static String   sNameOfPdf="";
    public static String   acrobatpath="";
    public static String   pdfDirectory="";
    
    //Podaci o bazi podataka
    public static String   dbDriver="";
    public static String   dbUrl="";
    public static String   dbUser="";
    public static String   dbPassword="";

    /**
     * Opened in main before the frame is built; both the constructor and ins_dok use it. If
     * opening fails, main prints the error and still builds the form with con left null.
     */
    public static Connection con;

    /**
     * main sets these from args[0] to args[6], so at least seven arguments are needed. The
     * constructor additionally reads args[7].
     */
    public static String  w_poduzece = "0"; 
    public static String  w_nivo = "0"; 
    public static String  w_skladiste = "0"; 
    public static String  w_trgovina = "0"; 
    public static String  w_godina = "0"; 
    public static String  w_status = "0";
 	public static String  w_operater = "";
    
    /**
     * Status line shared by the constructor's lookup, ctrl_dok and the OK handler. Each of them
     * sets the colour and text it needs.
     */
    protected JLabel poruka;
    public String werrmsg="";
    
    /**
     * Shown read-only with the code from args[7]. ctrl_dok and ins_dok still read its text.
     */
    public JFormattedTextField w_sifkalk;
    public JFormattedTextField w_nazkalk;
    
    /**
     * Needs con already open and at least eight arguments. args[7] supplies the code, and that
     * code's current name is loaded from tvrkalk before the layout is built.
     */
    public Mp23p01_2(String[] args) throws ParseException {

        super.setTitle("Mijenjanje vrste kalkulacije");

        // Kreiranje polja za unos podataka
        // Integer Number Format :
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);        // ne ispisuj separator (10,000)
   
        // Each '*' accepts any character, so the name is capped at 50 characters.
        MaskFormatter mf_naziv = new MaskFormatter("**************************************************" );
    
        DecimalFormat sifra = new DecimalFormat("0");
        w_sifkalk = new JFormattedTextField(sifra);
        w_nazkalk = new JFormattedTextField(mf_naziv);
        
        // Inicijalizacija
        w_sifkalk.setValue(new Integer( 0 ) );
        w_nazkalk.setValue(new String( "" ));
        
        // Labela & kontrola
        JLabel l_sifkalk= new JLabel(Fun.Convert("[ifra   : "));
        JLabel l_nazkalk= new JLabel(Fun.Convert("Naziv   : "));

        l_sifkalk.setLabelFor(w_sifkalk);
        l_nazkalk.setLabelFor(w_nazkalk);
        
        //Tool tip
        w_sifkalk.setToolTipText(Fun.Convert("[ifra vrste kalkulacije"));
        w_nazkalk.setToolTipText(Fun.Convert("Naziv vrste kalkulacije"));

        //Poruke
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //postavi sifru u w_sifkalk za prikaz
        w_sifkalk.setValue(new Integer(Integer.parseInt(args[7])));
        try { 
       	   //procitaj da li vrsta kalk  postoji
           String sql = "select * from tvrkalk where sifkalk = ?";        
           // If con is null here, prepareStatement throws NullPointerException. The catch below
           // prints it, and the form opens with an empty name.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(args[7]));
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next()==true) {
        	    // Postavljam naziv..
           	    String nazkalk = rs.getString(2);
        		w_nazkalk.setValue(nazkalk);
        	} else {
                // A missing row only leaves the name empty and shows a red notice. The form still
                // opens, and a later update would match no row.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta kalkulacije misteriozno nestala :)) "));
     	   	} 
           rs.close();
           stmt_read.close();
        } catch(Exception sqle) {
 		   sqle.printStackTrace();
 		   System.out.println(sqle.getMessage());
        }
        
        // Made read-only after its value is set, so the user cannot change the code. Only Clear
        // changes it, and only to 0.
        w_sifkalk.setEditable(false);
        w_sifkalk.setColumns(4);
        w_nazkalk.setColumns(35);
        
        // Panel za unosna polja
        JPanel textControlsPane = new JPanel();
       
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        textControlsPane.setLayout(gridbag);
        
        // Labels in column 0 are anchored EAST and fields in column 1 are anchored WEST, so each
        // label sits against its field.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;     //reset to default
        c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;                        //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifkalk, c);
        textControlsPane.add(l_sifkalk);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazkalk, c);
        textControlsPane.add(l_nazkalk);
        
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkalk, c);
        textControlsPane.add(w_sifkalk);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazkalk, c);
        textControlsPane.add(w_nazkalk);
        
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Row 14 just puts the status line under rows 0 and 1, since empty rows get no height.
        // REMAINDER spans it over both columns.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Panel s unosnim poljima
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
               
        leftPane.add(textControlsPane);
        //*** Button Panel
        	JPanel buttonPane = new JPanel();
        	
        	JButton wok = new JButton("OK");
        	JButton wcancel = new JButton(Fun.Convert("Clear"));
            JButton whelp = new JButton(Fun.Convert("Pomo}"));
          
        	wok.setMnemonic(KeyEvent.VK_O);
        	wcancel.setMnemonic(KeyEvent.VK_C);
            whelp.setMnemonic(KeyEvent.VK_H);
        	       	
        	   wok.addActionListener(new ActionListener(){
        			public void actionPerformed(ActionEvent ae){
        					
        					poruka.setText(" ");

        					// This handler reports both outcomes itself. A false result from
        					// ins_dok shows the red not-changed message and returns before
        					// pomrefresh. A true result refreshes Mp23p01 and shows the green
        					// confirmation.
        					if (ctrl_dok()) {
        						if (!ins_dok()) {
        							poruka.setForeground(Color.red);
        							poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
        							return;
        						}
                           		//Osvjezi podatke u Mp23p01
                       		    Mp23p01.pomrefresh();
                				poruka.setForeground(Color.green.darker());
                			    poruka.setText(Fun.Convert("Podaci promijenjeni !"));
        					}
        			}
        		});
        	   
        	 // After Clear the read-only code is 0. Every later OK then stops at ctrl_dok's zero
        	 // check until the form is reopened.
        	 wcancel.addActionListener(new ActionListener(){
        			public void actionPerformed(ActionEvent ae){
         	   				clear_data();
        			}
        		});
        	    whelp.addActionListener(new ActionListener() { //Event handling for help button

      		  	public void actionPerformed(ActionEvent event)
      		  	{
      	        
      		  		// With helpDirectory "/h" the path becomes "/h/Mp23p01_2.pdf". Exceptions from
      		  		// Fun.run are only printed.
      		  		String [] ppp = new String [1];
      		  		    		  	         
      		  		//Otvori help dokument
      		  		ppp[0]=helpDirectory +"/"+ w_prghelp+".pdf";
      		  		try{
      		  			Fun.run(ppp);
      		  		} catch(Exception e) {
      		  			e.printStackTrace();
      		  		}
      		  		
      		  	}
      			});
       		
       		//Postavljanje izgleda Button Panela

       		buttonPane.add(wok);
       		buttonPane.add(wcancel);
            buttonPane.add(whelp);
       		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
       		buttonPane.setLayout(buttonBox);
                      
       		//Panel na koji ce stati panel s poljima i Button Panel
       		JPanel contentPane = new JPanel();
       		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       		contentPane.setLayout(box);

       		//Pozicioniraj panele
       		contentPane.add(leftPane);
       		contentPane.add(buttonPane);
       		
       		//Postavljanje content pane-a za frame
       		setContentPane(contentPane);
 	}
	
	/**
	 * Required by the ActionListener interface. The buttons each use their own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
 	}

	// Cisti varijabla
	private boolean clear_data() {
 		      
		   // Resets the code to 0 and the name to empty, then focuses the code field. The result
		   // is always true.
		   w_sifkalk.setValue(new Integer( 0 ) );
		   w_nazkalk.setValue(new String( "" ));
		   w_sifkalk.requestFocus();
		   return true;
		 }
	
	//Kontrole
	private boolean ctrl_dok() {
		   // Kontroliraj sifu 
		   if (w_sifkalk.getText().trim().length() == 0) {
		      // The checks run in order on the trimmed code text and stop at the first failure:
		      // empty, then exactly "0", then longer than one character. Because the code comes
		      // from args[7] and cannot be edited, a code such as 12 is always rejected here.
		      w_sifkalk.requestFocus();
		      poruka.setText(Fun.Convert("Unos {ifre kalkulacije je obavezan."));
		      return false;
		   }

		   if (w_sifkalk.getText().trim().compareTo("0") == 0) {
		      w_sifkalk.requestFocus();
		      poruka.setText(Fun.Convert("[ifra kalkulacije ne mo`e biti 0 !"));
		      return false;
		   }
		   
		   if (w_sifkalk.getText().trim().length() > 1) {
			   w_sifkalk.requestFocus();
			   poruka.setText(Fun.Convert("[ifra kalkulacije smije imati najvi{e 1. znamenke"));
			   return false;
		   }
		 
		   return true;
		 }
	
	// Promijeni naziv vrste kalkulacije u bazi

	 private boolean ins_dok() {

	 // Changes only nazkalk for the row whose sifkalk equals the trimmed code, and binds the name
	 // text unchanged. The call counts as a success whenever executeUpdate completes without an
	 // exception, whether or not a row matched.
	 try {
        // Kreiraj i izvrši upit
		 PreparedStatement stmt =
			   con.prepareStatement(
					     "UPDATE tvrkalk " +
		                 "       SET nazkalk =  ? "+	 
		                 " WHERE sifkalk =    ? ");
         
              stmt.setString(1, w_nazkalk.getText());
              stmt.setInt(2, Integer.parseInt(w_sifkalk.getText().trim()));
             
              stmt.executeUpdate();
           
              stmt.close();
             
              return true;
               
		} catch(Exception sqle) {
		       // Failures are only printed here. The OK handler turns the false result into the
		       // red message.
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		       return false;
		 } 
	 }
	 
	//Metoda main 
	public static void main(String[] args) throws ParseException
  {
        // args[0] to args[6] become the context fields. The constructor later also reads args[7].
        w_poduzece = args[0]; 
        w_nivo = args[1]; 
        w_skladiste = args[2]; 
        w_trgovina = args[3]; 
        w_godina = args[4]; 
        w_status = args[5];
        w_operater = args[6];
    
        // Ucitaj konfiguraciju i datoteke za spajanje na bazu
          try {
       	        //Load data from xml initialization file
       	        IniXml.IniXml();
       	    } 
            catch (Exception ep) {
       	      // A failed settings load is only printed, and the option lookups below still run.
       	      ep.printStackTrace();
            }

        // Ucitaj podatke za bazu i help direktorij...
       	
   	    // Ucitaj podatke za help i acrobat reader
    	helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
       	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      	pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
      	acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
           
        //Podaci o bazi ...
      	dbDriver    = IniXml.opcije.get("dbDriver","N/A");
      	dbUrl       = IniXml.opcije.get("dbUrl","N/A");
      	dbUser      = IniXml.opcije.get("dbUser","N/A");
      	dbPassword  = IniXml.opcije.get("dbPassword","N/A");
       	
      	
        try {
            // Driver i podaci za spajanje su ucitani iz INI datoteke
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword);
       	 
        }
        catch ( Exception sqle){
        	// A failed connection is printed and main goes on to build the form, with con still
        	// null.
        	sqle.printStackTrace();
   		 	System.out.println(sqle.getMessage());
       }
    //Kreiraj i prikazi formu
    JFrame frame = new Mp23p01_2(args);
    // When the window is closing, con is closed. If con was never opened, close throws
    // NullPointerException, which the catch prints.
    frame.addWindowListener(new WindowAdapter()  {
        public void windowClosing(WindowEvent e)   {
             //Zatvori bazu
             try { con.close(); }
             catch (Exception sqle){
             	sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }
        }
      });
      // pack sizes the frame to its panels before Fun.center positions it and the frame is shown.
      frame.pack();
      Fun.center(frame);
      frame.setVisible(true);
      
  }
	
	
	}

/*
 * Shows a Swing form that adds or edits one row of table r_riba, keyed by an article code. The
 * constructor reads folder and connection settings through IniXml and opens one JDBC connection,
 * con, which the window-closing listener closes. It then builds the fields, buttons and an
 * XmFormLayout. When an eighth argument holds a code, citaj_podatke fills the form from that row.
 * OK runs ctrl_riba and then ins_triba, which looks the code up and either inserts a row or hands
 * off to update_triba, and then calls pomrefresh on the parent window; Clear resets the form
 * through clear_data, and the help button passes a PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp08p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Its fields are public, and the read, insert and update methods all use the single connection con
 * that the constructor opens.
 */
public class Mp08p05_10 extends MyJFrame implements ActionListener   {
	// Program za unos podataka o morskim organizmima
	public String w_prghelp = "Mp08p05_10";
	// Direktorij za helpove
	public String helpDirectory = "";
    // Direktorij za bazu podataka
	public String databaseDirectory = "";
	// Zajednicka komunikacija sa bazom podataka
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory="";
	public  String dbDriver ="";
	public  String dbUrl ="";
	public  String dbUser ="";
	public  String dbPassword ="";
	/**
	 * Opened once in the constructor and closed by the window-closing listener; it stays null when
	 * loading the driver or connecting fails.
	 */
	public Connection con;
    public String w_poduzece= "0";
    public String w_nivo= "0";
   
    public String w_skladiste= "0";
    public String w_trgovina= "0";
          
    public String w_godina= "0";
    public String w_status= "0";
            
    public String w_operater="";
    /**
     * The code from the eighth constructor argument; when it is blank the form opens empty,
     * otherwise the matching r_riba row is loaded at start.
     */
    public String p_sifart="";
   // Definiranje poruke greske
    protected    JLabel  	  poruka;
    public    String  	  werrmsg = "";
    
    // Ulazna polja
    public JFormattedTextField	w_sifra;
    public JFormattedTextField	w_naziv;
     
    public  JFormattedTextField	 w_vrstamoror;
    public JFormattedTextField	 w_odrediste;
    public  JFormattedTextField	 w_prezentaci;
    public  JFormattedTextField	 w_prezervaci;
    public  JFormattedTextField	 w_svjezina;
    public JFormattedTextField	 w_velicina;
    public	JFormattedTextField	 w_stanje;  
    
   
      public TartikliR_Combo Csifart ;
      // morske organizme 
      public morg_Combo Cmorg ;
      Mp08p05_10 f1 ;
      /**
       * The window whose pomrefresh is called after OK; when it is null that call is skipped.
       */
      Mp08p05_1 parent= null;
      
    
	/**
	 * Copies args[0] to args[6] into w_poduzece through w_operater in declaration order, so an
	 * array with fewer than seven elements throws ArrayIndexOutOfBoundsException; args[7] is
	 * optional.
	 */
	public Mp08p05_10(String[] args, Mp08p05_1 prnt)  {
      	  
         //   Naslov prozora
		super.setTitle("Dodavanje podataka o morskim organizmima");
		parent =prnt;
		f1= this;
		//   Postavljamo velicinu prozora
		f1.setSize(600 , 440);
      	//  Centriramo prozor
       	Fun.center(this);
        // Hvatamo vrijednost poduzeca iz Argumenta
       	 w_poduzece = args[0];
       	 w_nivo = args[1];
       	 
       	 w_skladiste = args[2];
       	 w_trgovina = args[3];
       	
       	 w_godina = args[4];
       	 w_status = args[5];
       	         
       	 w_operater = args[6];  
       	 // When args[7] is absent, the out-of-range exception is caught and p_sifart is set blank,
       	 // so no record is loaded.
       	 try   {
       		 p_sifart = args[7]; 
  	    }
  	     catch (Exception ep) { 
       		 p_sifart = "";
         }
       	// A failure while loading the settings is only printed, and construction carries on to the
       	// lookups below.
       	try   {
         	IniXml.IniXml();}
      	catch (Exception ep) { ep.printStackTrace(); }
   		
       	// Each lookup passes "N/A" as the default value for its key.
       	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  		
       	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
       		
       	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
       		 
  		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
  		 
  		dbDriver =IniXml.opcije.get("dbDriver","N/A");
        dbUrl =IniXml.opcije.get("dbUrl","N/A");
        dbUser =IniXml.opcije.get("dbUser","N/A");
        dbPassword =IniXml.opcije.get("dbPassword","N/A");
        
      //  Otvaramo konekciju na bazu
          try {
     		  String databaseDriverName = dbDriver;
        	  // The driver class named in the settings is loaded before DriverManager is asked for
        	  // a connection; any failure is printed and con is left unassigned.
        	  Class.forName(databaseDriverName).newInstance();

              con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }	   
          catch( Exception sqle ) 
          {
        	   sqle.printStackTrace();
          	   System.out.println( sqle.getMessage() );
          }
          // Dodajemo slusaca koji zatvara konekciju
          f1.addWindowListener(new WindowAdapter() {
           @Override
           public void windowClosing(WindowEvent e) {
           	    try
           	    {
                   
           		    con.close();
           		
           	    }
                catch( Exception sqle ) {
           		   sqle.printStackTrace();
           		   System.out.println( sqle.getMessage() );
         	    }
           }
        });
          // Masks for the text codes: each "*" accepts any one character, so these masks take one,
          // two and three characters.
          MaskFormatter    f_odrediste = null;
          MaskFormatter    f_prezentacija = null;
          MaskFormatter    f_prezervaci = null;
       	// If a mask cannot be built, the exception is ignored and that formatter stays null.
       	try {
       		f_odrediste =  new MaskFormatter("*");
       		f_prezentacija = new MaskFormatter("**");
    		f_prezervaci = new MaskFormatter("***");
        } 
        catch (Exception e1) {
        
        	             }
           //  Kreiramo ulazna polja
        DecimalFormat f_sifra = new DecimalFormat("#####0");  
 	    // The pattern has no grouping and no decimals, so a code is shown as a plain integer such
 	    // as 1234.
 	    w_sifra = new JFormattedTextField(f_sifra);
		w_sifra.setValue(new Integer(0));
		JLabel l_sifra = new JLabel(Fun.Convert("[ifra artikla"));
		w_sifra.setToolTipText(Fun.Convert("[ifra artikla iz artikla"));
		w_sifra.setColumns(6);
		Csifart = new TartikliR_Combo(w_sifra, 15, w_poduzece);
		/// morski organizmi 
		DecimalFormat f_vrstamoror = new DecimalFormat("#####0");  
		w_vrstamoror = new JFormattedTextField(f_vrstamoror);
		w_vrstamoror.setValue(new Integer(0));
		JLabel l_vrstamoror = new JLabel(Fun.Convert("[ifra morskog organizma"));
		w_vrstamoror.setToolTipText(Fun.Convert("[ifra morskog organizma"));
		w_vrstamoror.setColumns(6);
		 Cmorg = new morg_Combo(w_vrstamoror,25, w_poduzece);
		// The starting value "0" is also what clear_data restores.
		w_odrediste = new JFormattedTextField(f_odrediste);
		w_odrediste.setValue(new String  ("0"));
		JLabel  l_odrediste = new JLabel (Fun.Convert("Odredi\u0161te"));
		w_odrediste.setToolTipText(Fun.Convert("odredi\u0161te"));
		w_odrediste.setColumns(2);
		
		w_prezentaci = new JFormattedTextField(f_prezentacija);
		w_prezentaci.setValue(new String  ("0"));
		JLabel  l_prezentaci = new JLabel (Fun.Convert("Prezentacija"));
		w_prezentaci.setToolTipText(Fun.Convert("Prezentacija"));
		w_prezentaci.setColumns(2);
		w_prezervaci = new JFormattedTextField(f_prezervaci);
		w_prezervaci.setValue(new String  ("0"));
		JLabel  l_prezervaci = new JLabel (Fun.Convert("Prezervacija"));
		w_prezervaci.setToolTipText(Fun.Convert("Prezervacija"));
		w_prezervaci.setColumns(3);
		// Svjezina, velicina and stanje use the same two-character formatter as prezentacija.
		w_svjezina = new JFormattedTextField(f_prezentacija);
		w_svjezina.setValue(new String  ("0"));
		JLabel  l_svjezina = new JLabel (Fun.Convert("Svje\u017eina"));
		w_svjezina.setToolTipText(Fun.Convert("Svje\u017eina"));
		w_svjezina.setColumns(2);
		w_velicina = new JFormattedTextField(f_prezentacija);
		w_velicina.setValue(new String  ("0"));
		JLabel  l_velicina = new JLabel (Fun.Convert("Velicina"));
		w_velicina.setToolTipText(Fun.Convert("velicina"));
		w_velicina.setColumns(2);
		w_stanje = new JFormattedTextField(f_prezentacija);
		w_stanje.setValue(new String  ("0"));
		JLabel  l_stanje= new JLabel (Fun.Convert("Stanje"));
		w_stanje.setToolTipText(Fun.Convert("Stanje"));
		w_stanje.setColumns(2);
         
		
	
      	// Definiranje poruke
     	poruka = new JLabel("                                                                                                ");	   
     	// The label starts as a long run of spaces; validation messages show in red until an
     	// insert or update switches it to dark green.
     	poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Odredivanje boje poruke
		poruka.setForeground(Color.red);
		// Odredivanje okvira oko poruke 0,0,0,0 da nema okvira
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Kreiranje panela za dugmad
	     JPanel p = new JPanel();
		// Kreiranje dugmeta/ buttona
	      JButton wok = new JButton("OK");
	      // Cancel button
		 JButton wcancel = new JButton(Fun.Convert("Clear"));
		 // help button 
		 JButton whelp = new JButton(Fun.Convert("Pomo}"));
		 //   Dodavanje mnemonika na njih
	     wok.setMnemonic(KeyEvent.VK_O);
	     wcancel.setMnemonic(KeyEvent.VK_C);
	     whelp.setMnemonic(KeyEvent.VK_H);
				// OK button
	
      	wok.addActionListener( new ActionListener() 
      	  { @Override
      	  public void actionPerformed(ActionEvent e) 
      	  { 
   			 
   			 
   			 // Clears the previous text so that an old error or success message is not left on
   			 // screen.
   			 poruka.setText(" ");
   			 // Nothing is written unless ctrl_riba passes; ins_triba then chooses between insert
   			 // and update on its own.
   			 if ( ctrl_riba()) {
         		   // upisi podatke u bazu podataka
         		   ins_triba();
        		// osvjezi prozor koji je pozvao unos
                if (parent!= null) {
                    // This call runs whenever validation passes, whatever ins_triba returned.
                    parent.pomrefresh();
                                    } 
				                                     }
            }
        });
        // Cancel button
		wcancel.addActionListener( new ActionListener() 
      	  { @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {  
			
			// Resets only the form; the database is not touched.
			clear_data ();
      		}
        });
		whelp.addActionListener( new ActionListener() 
	{
	 @Override
	 public void actionPerformed(ActionEvent event) {
	 
         // Joins the help folder and the program name, so a folder /h gives /h/Mp08p05_10.pdf.
         String [] ppp=  { helpDirectory+  "/" + w_prghelp  + ".pdf" };
         try {
        	    Fun.run(ppp);
    		 } 
    		catch (Exception e) {
    		e.printStackTrace();
    		}
	   }
	 }
   	); 
		
		
		// Dodajem buttone na panel
		p.add(wok);
		p.add(wcancel);
	    p.add(whelp);
	// Lays the three buttons out side by side, in the order they were added.
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	//  panel za sve zajednicke controle
    JPanel textControlsPane = new JPanel();
    // Distance in pixels from the form's left edge, shared by every label.
    int w_x_koord = 30;		    
    int w_x_koord1 = 150;
    
	// Each entry ties one edge of a named component to another component or to the form, and the
	// names must match those passed to add below. Each label row sits 20 pixels below the previous
	// label, every field lines up with w_sifra.left (100 pixels right of its label), the button
	// panel is 8 pixels above the form bottom and the message is 10 pixels above the buttons.
	String constraints[] = {
            "l_sifra.top=form.top+20",
            "l_sifra.left=form.left+"+w_x_koord ,
            "w_sifra.top=l_sifra.top",
            "w_sifra.left=l_sifra.right+100",
            // Sifra artikla
            "Csifart.top=l_sifra.top",
            "Csifart.left=w_sifra.right+30",
            "Csifart.right=form.right-10",
            "l_vrstamoror.top=l_sifra.bottom+20",
            "l_vrstamoror.left=form.left+"+w_x_koord ,
            "w_vrstamoror.top=l_vrstamoror.top",
            "w_vrstamoror.left=w_sifra.left",
            // Sifra morskih organizama 
            "Cmorg.top=l_vrstamoror.top",
            "Cmorg.left=Csifart.left",
            "Cmorg.right=form.right-10",
            
            "l_odrediste.top=l_vrstamoror.bottom+20",
            "l_odrediste.left=form.left+"+w_x_koord ,
            "w_odrediste.top=l_odrediste.top",
            "w_odrediste.left=w_sifra.left",
            "l_prezentaci.top=l_odrediste.bottom+20",
            "l_prezentaci.left=form.left+"+w_x_koord ,
            "w_prezentaci.top=l_prezentaci.top",
            "w_prezentaci.left=w_sifra.left",
            "l_prezervaci.top=l_prezentaci.bottom+20",
            "l_prezervaci.left=form.left+"+w_x_koord ,
            "w_prezervaci.top=l_prezervaci.top",
            "w_prezervaci.left=w_sifra.left",
            "l_svjezina.top=l_prezervaci.bottom+20",
            "l_svjezina.left=form.left+"+w_x_koord ,
            "w_svjezina.top=l_svjezina.top",
            "w_svjezina.left=w_sifra.left",
            "l_velicina.top=l_svjezina.bottom+20",
            "l_velicina.left=form.left+"+w_x_koord ,
            "w_velicina.top=l_velicina.top",
            "w_velicina.left=w_sifra.left",
            "l_stanje.top=l_velicina.bottom+20",
            "l_stanje.left=form.left+"+w_x_koord ,
            "w_stanje.top=l_stanje.top",
            "w_stanje.left=w_sifra.left",
            "poruka.bottom=p.top-10",
            "poruka.left=form.left+10",
            "poruka.right=form.right-10",
            // dugmad
            "p.bottom=form.bottom-8",
            "p.hcenter=form.hcenter"
            };
            XmFormLayout mfm = new XmFormLayout(constraints);
             mfm.setDebug(false);
            	    textControlsPane.setLayout(mfm);
            	    textControlsPane.setPreferredSize(new Dimension(800, 570));
        //  podrucje zajednickih dijelova prozora      
            	    textControlsPane.add("l_sifra", l_sifra);
            	    textControlsPane.add("w_sifra", w_sifra);    
            	    textControlsPane.add("Csifart", Csifart);  
            	    textControlsPane.add("l_vrstamoror", l_vrstamoror);
                    textControlsPane.add("w_vrstamoror", w_vrstamoror);
                    textControlsPane.add("Cmorg", Cmorg);  
                     textControlsPane.add("l_odrediste", l_odrediste);
            	   textControlsPane.add("w_odrediste", w_odrediste);
            	   textControlsPane.add("l_prezentaci", l_prezentaci);
                   textControlsPane.add("w_prezentaci", w_prezentaci);
                   textControlsPane.add("l_prezervaci", l_prezervaci);
                   textControlsPane.add("w_prezervaci", w_prezervaci);
                   textControlsPane.add("l_svjezina", l_svjezina);
                   textControlsPane.add("w_svjezina", w_svjezina);
                   textControlsPane.add("l_velicina", l_velicina);
                   textControlsPane.add("w_velicina", w_velicina);
                   textControlsPane.add("l_stanje", l_stanje);
                   textControlsPane.add("w_stanje", w_stanje);
           
                   textControlsPane.add("poruka", poruka );
                   textControlsPane.add("p", p );
            	   setContentPane(textControlsPane);
            	 // A non-blank code loads its record only now, because citaj_podatke writes into
            	 // fields that must already exist.
            	 if (   p_sifart.trim().compareTo("") !=  0  )  
            	      {   // nadi i ispisi podatke
            		  citaj_podatke();
            	       }    
            	   // Centers the window again now that the content pane is set.
            	   Fun.center(this); 

        }
    /**
     * Required by the ActionListener interface; each button has its own anonymous listener.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
	}
	// methods
   	private boolean clear_data()
   	{   
		 // Puts every field back to its starting value: 0 for the two numeric codes and "0" for
		 // the text codes. It always returns true.
		 w_sifra.setValue(new Integer(0));
         w_vrstamoror.setValue(new Integer (0));
         w_odrediste.setValue(new String  ("0"));
         w_prezentaci.setValue(new String  ("0"));
         w_prezervaci.setValue(new String   ("0"));
         w_svjezina.setValue(new String   ("0"));
		 w_velicina.setValue(new String  ("0"));
		 w_stanje.setValue(new String  ("0"));
       	return true;
   	 }
    /**
     * Checks only the article code: a value of 0 moves focus to w_sifra, shows the message and
     * returns false. The other fields are not checked.
     */
    private boolean ctrl_riba()
    {   
    
       if (     Integer.parseInt(w_sifra.getText().trim()) == 0   )  {
   	                                                     w_sifra.requestFocus();
                    poruka.setText(Fun.Convert("Unos \u0161ifre-a je obavezan"));
    	                                                    return false;
                                                            }
    
       return true;
     }
    
  //   kontrola sifre artikla
    private boolean  ctrl_sifpart(){
    	
 	  // Always returns true.
 	  return true;
       	
    }
   
    /**
     * The code is looked up first; if a row exists, update_triba runs and its result is returned.
     * Otherwise the nine values are bound and inserted. Any exception is printed and gives false;
     * on success a dark-green message is shown and the form is cleared.
     */
    private boolean ins_triba() 
	{
	   	// Prvo provjerimo postoji li zapis u evidenciji
	   	// ako postoji pozovi update u protivnom insert
	    // preparedStatement za upis
    try {
		// Parameter order is code, name, vrstamoror, and then the six text fields in column order.
		PreparedStatement stmt = con.prepareStatement("insert into " +
		          "r_riba( " +
				  "sifra , " + 
				  " naziv , " + 
				  " vrstamoror , " +
				  " odrediste , " +
				  " prezentaci , " +
				  " prezervaci , " +
				  " svjezina , " +
                  " velicina , " +
				  " stanje  )" +	 
				  "values" + 
	              "(?,?,?,?,?,?,?,?,? " +
	              ")");  
	        		String sql = "select * from r_riba where  "+
	        			"sifra = ?";
	        			PreparedStatement stmt_read=con.prepareStatement(sql);
	        			stmt_read.setInt(1, Integer.parseInt(w_sifra.getText().trim()));
	        	        ResultSet rs = stmt_read.executeQuery();
	        	        if (rs.next()) {
	        	        	
	        	        	return update_triba(); }
	           //   postavimo parametre za upis
		stmt.setInt(1, Integer.parseInt(w_sifra.getText().trim()));  
    	// naziv artikla uzimamo iz comboa
    JFormattedTextField  tf = ((JFormattedTextField) Csifart.getComponent(0));
	// The name is read from component 0 of Csifart, cast to JFormattedTextField; a component of
	// another type there throws, and the method returns false.
	stmt.setString(2, tf.getText().trim());
	// Integer.parseInt of the displayed text, so "12" gives 12; text that is not an integer throws
	// before executeUpdate, and no row is written.
	stmt.setInt(3, Integer.parseInt(w_vrstamoror.getText().trim()));
	stmt.setString(4, w_odrediste.getText().trim());
	stmt.setString(5, w_prezentaci.getText().trim());
	stmt.setString(6, w_prezervaci.getText().trim()); 
	stmt.setString(7, w_svjezina.getText().trim()); 
	stmt.setString(8, w_velicina.getText().trim()); 
	stmt.setString(9, w_stanje.getText().trim()); 
	stmt.executeUpdate();
	// Success is shown in dark green instead of the red used for errors.
	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
    stmt_read.close();
    
	// Clearing after the write readies the form for the next entry.
	clear_data();
	}
	   catch( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
		   return false;
    }
    return true;
		
}
    /**
     * Writes the form into the existing row that has the same code. The code is bound as the ninth
     * parameter because it appears only in the WHERE clause. It shows the same message as an
     * insert and returns false after printing any exception.
     */
    private boolean update_triba() 
 	{
    try {
 		PreparedStatement stmt = con.prepareStatement("update " +
 		          "r_riba  "+
 				  " set "+ 
 				  " naziv = ? , " + 
 				  "     vrstamoror= ? ," +
 				  "     odrediste = ?," +
 				  "     prezentaci= ? ," +
 				  "     prezervaci = ?," +
 				  "     svjezina = ?," +
 				  "     velicina= ? ," + 
 				  "     stanje  = ?  " +	 
 				  "  where  "  + 
 				  "  sifra = ?" );  
 	        		    	        
 	//  postavimo parametre za upis
    	// naziv artikla uzimamo iz comboa
    JFormattedTextField  tf = ((JFormattedTextField) Csifart.getComponent(0));
	stmt.setString(1, tf.getText().trim());
	stmt.setInt(2, Integer.parseInt(w_vrstamoror.getText().trim()));
	stmt.setString(3, w_odrediste.getText().trim());
	stmt.setString(4, w_prezentaci.getText().trim());
	stmt.setString(5, w_prezervaci.getText().trim()); 
	stmt.setString(6, w_svjezina.getText().trim()); 
	stmt.setString(7, w_velicina.getText().trim()); 
	stmt.setString(8, w_stanje.getText().trim()); 
	// The same parse as for the insert, so a code that is not an integer throws and nothing is
	// updated.
	stmt.setInt(9, Integer.parseInt(w_sifra.getText().trim()));
	stmt.executeUpdate();
 	poruka.setForeground(Color.green.darker());
 	poruka.setText("Podaci dodani");
     
 	clear_data();
 	}
 	   catch( Exception sqle ) {
 		   sqle.printStackTrace();
 		   System.out.println( sqle.getMessage() );
 		   return false;
     }
     return true;
 		
 }
     
 /**
  * Fills the form from the r_riba row whose sifra equals p_sifart; when there is no such row, the
  * fields keep their starting values. A p_sifart that is not an integer throws inside the try, is
  * printed, and gives false.
  */
 private boolean citaj_podatke() 
     {
 		// Ucitavamo postojeci zapis za zadanu sifru
 	    try {
 	    	String sql = "select * from r_riba where  "+
         			"sifra = ?" ;
         		PreparedStatement stmt_read=con.prepareStatement(sql);
         		stmt_read.setInt(1, Integer.parseInt(p_sifart.trim()));
         	    ResultSet rs = stmt_read.executeQuery();
        	    if (rs.next()) 
        	    {
 				
        	    	// The code is set first, and the other fields follow in column order.
        	    	w_sifra.setValue(Fun.myGetInt(  rs,"sifra"));
        	    	// trigerira event
        	    	w_vrstamoror.setValue(Fun.myGetInt(  rs,"vrstamoror"));
       	                
                   
        	        w_odrediste.setValue(Fun.myGetString(  rs,"odrediste"));
        	        w_prezentaci.setValue(Fun.myGetString(  rs,"prezentaci"));
        	        w_prezervaci.setValue(Fun.myGetString(  rs,"prezervaci"));
        	        w_svjezina.setValue(Fun.myGetString(  rs,"svjezina"));
        	        w_velicina.setValue(Fun.myGetString(  rs,"velicina"));
        	        w_stanje.setValue(Fun.myGetString(  rs,"stanje"));
 				  
 				
 			            }
        	    stmt_read.close();
 		
 		      }      	
 		  catch( Exception sqle ) {
 		  sqle.printStackTrace();
 		  System.out.println( sqle.getMessage() );
 		  return false;
       }
       return true;
 }
 
    
   /**
    * Its signature takes a parent window, so it is not the JVM entry point; callers invoke it to
    * build the form and show it.
    */
   public static void main(String[] args, Mp08p05_1  prnt) {
	    // kreira prozor  
        Mp08p05_10  tf =  new Mp08p05_10(args, prnt);
        tf.setVisible(true);
	}
}

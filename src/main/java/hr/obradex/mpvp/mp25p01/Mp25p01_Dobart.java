/*
 * Opens a small form that links an article and a supplier to the supplier's own article code and,
 * optionally, one of the article's barcodes, stored as a row in tdobart_mp. The static main copies
 * nine string arguments into shared static fields, loads the configuration and builds the frame.
 * The constructor reads those statics to fill the read-only article and supplier fields and to
 * preload any existing row. OK runs ctrl_all, which requires a supplier article code and checks a
 * typed barcode against tbarcod, then insert_into_dobart, which adds the row unless an identical
 * one exists. A successful insert and Exit both close the frame and return focus to the caller's
 * text field, and with the barcode flag at 1 they open Mp22p01 for the same article.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Barcod_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

//Definiranje klase
public class Mp25p01_Dobart extends  MyJFrame implements ActionListener  {

	/**
	 * Integer formatter with grouping turned off, so a code like 12345 is shown and read back as
	 * 12345 with no separator; the article and supplier texts are pasted into SQL and passed to
	 * Integer.parseInt, and both need plain digits.
	 */
	private NumberFormat cijeli_brojevi;

   
   //Varijable koje se koriste u aplikaciji
   public static String      w_prghelp = "Mp25p01_Dobart";     // ime .pdf-a za pomo}
   public static String      helpDirectory = "" ;            // Direktorij u kojem se nalazi Help
   public static String      databaseDirectory = "" ;          // Direktorij u kojem se nalaze data fajlovi
   public static String      sNameOfPdf = "" ;    				   // Fully qualified name of the sNameOfPdf to display
   public static String      acrobatpath = "" ;   
   public static String      pdfDirectory = "" ;         		   // Direktorij u kojem se nalaze pdf fajlovi
	public static String 	  dbDriver = "" ;					      // String za dbDriver 		- polje
	public static String 	  dbUrl    = "" ;					         // String za dbUrl 		- polje
	public static String 	  dbUser   = "" ;					         // String za dbUser 		- polje
	public static String 	  dbPassword   = "" ;				      // String za dbPassword 		- polje
   /**
    * Shared connection; main, the constructor and both database methods each reassign it from
    * IniXml.getConnection() before use.
    */
   public static Connection  con ;                        // Connection za bazu
   /**
    * These context values are copied from the argument array by main; until then they hold "0" or
    * an empty string, and the constructor, the queries and the Mp22p01 arguments read them
    * directly.
    */
   public static String p_poduzece = "0" ;
   public static String p_nivo = "0" ;
   public static String p_skladiste = "0" ;
   public static String p_trgovina = "0" ;
   public static String p_godina = "0" ;
   public static String p_status = "0" ;
   public static String p_operater = "" ;
   public static String p_sifpart = "0" ;
   public static String p_sifart = "0" ;
   protected JLabel          poruka;					// Labela za poruke kontrole
   public     String         werrmsg = "";		   // Error msg string	
   public     JFormattedTextField w_sifart , w_sifpart;
   public static JFormattedTextField w_dobart ;
   public     JFormattedTextField w_barcod ; 
   /**
    * The frame built by main; the OK and Exit listeners hide and dispose it through this field, so
    * the form has to be opened through main.
    */
   public static JFrame     tf;

   /**
    * p_sifart and p_sifpart are parsed as integers below, outside any try, so a non-numeric value
    * makes the constructor throw NumberFormatException. p_artikal is cast to JTextField in the
    * button listeners, so it must be one. A w_dali_barcode of 1 makes OK and Exit open Mp22p01
    * afterwards.
    */
   public Mp25p01_Dobart(String[] args, JComponent p_artikal, int w_dali_barcode) throws ParseException  {
      super.setTitle(Fun.Convert("Artikal dobavlja~a"));
      addWindowListener( new WindowAdapter() {
	         public void windowClosing(WindowEvent e) 
	         {
            }
	      }
	   );

      cijeli_brojevi =  NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      // Thirty '*' positions accept any character, and unfilled positions show the placeholder, so
      // an empty field's text is padding rather than an empty string; this is why ctrl_all trims
      // before testing for emptiness.
      MaskFormatter mf_barcod = new MaskFormatter("******************************");

      w_sifart = new JFormattedTextField(cijeli_brojevi);  
      w_sifpart = new JFormattedTextField(cijeli_brojevi);  
      w_dobart = new JFormattedTextField(mf_barcod);  
      w_barcod = new JFormattedTextField(new MaskFormatter("******************************"));  

      // Start with zero and empty values; the article and supplier values are replaced below from
      // the statics, and the two text fields from any stored row.
      w_sifart.setValue(new Integer(0));
      w_sifpart.setValue(new Integer(0));
      w_dobart.setValue(new String(""));
      w_barcod.setValue(new String(""));
      // Built from the static article code and p_poduzece, so main must set them before
      // construction.
      Barcod_Combo C_barcod = new Barcod_Combo(w_barcod,25,p_sifart,p_poduzece);

      JLabel      l_sifart = new JLabel(Fun.Convert("Artikal             "));
      JLabel      l_sifpart = new JLabel(Fun.Convert("Dobavlja~           "));
      JLabel      l_dobart = new JLabel(Fun.Convert("Artikal dobavlja~a  "));
      JLabel      l_barcod = new JLabel(Fun.Convert("Barcod              "));

      l_sifart.setLabelFor(w_sifart);
      l_sifpart.setLabelFor(w_sifpart);
      l_dobart.setLabelFor(w_dobart);
      l_barcod.setLabelFor(w_barcod);

      w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
      w_sifpart.setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
      w_dobart.setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
      w_barcod.setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
      C_barcod.setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));

      w_sifart.setValue(new Integer(Integer.parseInt(p_sifart)));
      w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));
      // Both codes only echo what was passed through main; their text becomes the key for the
      // preload below and for the insert.
      w_sifart.setEditable(false);
      w_sifpart.setEditable(false);

      w_sifart.setColumns(10);
      w_sifpart.setColumns(6);
      w_dobart.setColumns(25);
      w_barcod.setColumns(25);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);

	  // dohvatiti postojeci artikal dobavljaca za artikal i dobavljaca
      try {
	         // Preload: if a row for this article, supplier and p_poduzece exists, its supplier
	         // code and barcode are shown. With several matches only the first row read is used,
	         // and with none the fields stay empty. A failure is printed and the form still opens.
	         con = IniXml.getConnection();
	
	         String sql =  
	        		"select * from tdobart_mp " +
		            "where  sifart     =  " + w_sifart.getText() + 
		            " and sifpart    = '" + w_sifpart.getText() + "'" +
		            " and poduzece  =  " + p_poduzece;
		     
		     Statement stmt_read = con.createStatement();
		     ResultSet rs = stmt_read.executeQuery(sql);
		      
	         if (rs.next()){
		         w_dobart.setValue(new String(rs.getString("dobart")));
		         w_barcod.setValue(new String(rs.getString("barcod")));
	         }
	         stmt_read.close();
         } catch( Exception sqle ) {
	         sqle.printStackTrace();
	         System.out.println( sqle.getMessage());
         }
      
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	  JPanel textControlsPane = new JPanel();
	  /*  Use GridBag layout */
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();

	  textControlsPane.setLayout(gridbag);

	  // One constraints object is reused for every cell, so the anchor, fill, zero weights and
	  // 10-pixel top and left insets set here carry over to all later components unless changed.
	  c.anchor = GridBagConstraints.WEST;
	  c.fill = GridBagConstraints.NONE;
	  c.weightx = 0.0;
	  c.weighty = 0.0;
	  c.insets.top = 10;
	  c.insets.left = 10;
	  c.gridx = 0; 
	  c.gridy = 0;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(l_sifart, c);
	  textControlsPane.add(l_sifart);

	  c.anchor = GridBagConstraints.WEST;
	  c.gridx = 1; 
	  c.gridy = 0;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_sifart, c);
	  textControlsPane.add(w_sifart);
		  
		  
	  c.gridx = 0; 
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(l_sifpart, c);
	  textControlsPane.add(l_sifpart);

	  c.gridx = 1; 
	  c.gridy = 1;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_sifpart, c);
	  textControlsPane.add(w_sifpart);
		  

	  c.gridx = 0;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(l_dobart, c);
	  textControlsPane.add(l_dobart);
		
	  c.gridx = 1;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_dobart, c);
	  textControlsPane.add(w_dobart);

	  c.gridx = 0;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(l_barcod, c);
	  textControlsPane.add(l_barcod);
		
	  c.gridx = 1;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_barcod, c);
	  textControlsPane.add(w_barcod);

	  // The barcode picker sits in a third column on the same row as the barcode field.
	  c.gridx = 2;
	  c.gridy = 3;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(C_barcod, c);
	  textControlsPane.add(C_barcod);

	  c.gridwidth = GridBagConstraints.REMAINDER;
	  c.anchor = GridBagConstraints.CENTER;
	  c.gridx = 0; 
	  // Rows 4 to 13 are empty and take no height in GridBagLayout, so the message label lands
	  // directly under the barcode row, centred across all columns.
	  c.gridy = 14;
	  gridbag.setConstraints(poruka, c);
	  textControlsPane.add(poruka);
	 
	 
	  textControlsPane.setBorder(
	   BorderFactory.createCompoundBorder(
	      BorderFactory.createTitledBorder(""),
		  BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);  
        
      JPanel     p  = new JPanel();         // Panel za komandna dugmad
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Exit"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);     
      wcancel.setMnemonic(KeyEvent.VK_X);
      whelp.setMnemonic(KeyEvent.VK_H);

   //OK listener
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
 	        // Validation must pass first. The frame closes and focus returns to the caller's field
 	        // only when the insert succeeds; otherwise the frame stays open and shows the message
 	        // set by insert_into_dobart.
 	        if (ctrl_all()) {
	           if ( insert_into_dobart()){ 
		          poruka.setText(" ");
		          tf.setVisible(false);
	 	          tf.dispose();
     		      ((JTextField) p_artikal ).requestFocus();
				  
	           }
			   // Runs whenever validation passed, whether or not the insert succeeded, so with the
			   // flag set Mp22p01 opens even when the row already existed.
			   if (w_dali_barcode == 1){

	               // Ten-slot argument array: indexes 0 to 5 carry the context values, 6 ends up
	               // holding p_operater, 7 holds the article code, and 8 and 9 stay empty.
	               String[] par = {"","","","","","","","","","" };
				   par[0] = p_poduzece ;
				   par[1] = p_nivo;
				   par[2] = p_skladiste;
				   par[3] = p_trgovina;
				   par[4] = p_godina;
				   par[5] = p_status;
				   par[6] = "Mp22p01_1_5";
	               try {
					   par[6] = p_operater ;
					   par[7] = w_sifart.getText();
					   new Mp22p01(par);
	        	       Mp22p01.main(par);
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(""));
    	           } catch( Exception ep ) {
	                  ep.printStackTrace();
	               }
	             }
            }
		    
          }
      });
      
       //cancel listener
      wcancel.addActionListener(new ActionListener() {
         // Exit saves nothing: it closes the frame, returns focus to the caller's field and, with
         // the flag at 1, opens Mp22p01 with the same arguments as OK.
         public void actionPerformed(ActionEvent e) {
	         tf.setVisible(false);
	         tf.dispose();
 		     ((JTextField) p_artikal ).requestFocus();

   			    if (w_dali_barcode == 1){

	               String[] par = {"","","","","","","","","","" };
				   par[0] = p_poduzece ;
				   par[1] = p_nivo;
				   par[2] = p_skladiste;
				   par[3] = p_trgovina;
				   par[4] = p_godina;
				   par[5] = p_status;
				   par[6] = "Mp22p01_1_5";
	               try {
					   par[6] = p_operater ;
					   par[7] = w_sifart.getText();
					   new Mp22p01(par);
	        	       Mp22p01.main(par);
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(""));
    	           } catch( Exception ep ) {
	                  ep.printStackTrace();
	               }
	             }
      }
      });
      
      
      //help listener
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
		     // The help file is the PDF named after w_prghelp inside helpDirectory; with
		     // helpDirectory "help" the path is "help/Mp25p01_Dobart.pdf". If the option was
		     // missing, main leaves the directory as "nema".
		     String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
		     try {
			    Fun.run(ppp); 
		     } catch( Exception e ) {e.printStackTrace(); }
        }
      });
//Dodavanje dugmadi na panel
      p.add(wok);
      p.add(wcancel);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel contentPane      = new JPanel();                 
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);

   }

   /**
    * Required by the ActionListener interface and empty; each button has its own anonymous
    * listener.
    */
   public void actionPerformed(ActionEvent e) {
   }

   /**
    * Checks the form before saving. It reports the first problem in poruka and returns false. The
    * supplier article code is required. A typed barcode must already be registered in tbarcod for
    * this article and p_poduzece, while a blank one is replaced by a fixed code. A database error
    * also returns false, but it only prints the exception and leaves the message as it was.
    */
   private  boolean ctrl_all(){
	   
	  if (w_dobart.getText().trim().length() == 0 ){
		      w_dobart.requestFocus();
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("Unos artikla dobavljaca je obavezan"));
	          return false ;
	  }
	  
	  if (w_barcod.getText().trim().length() != 0 ){
	      try {
	         con = IniXml.getConnection();
	         String sql =  
		            "select * from tbarcod " +
		            "where  sifart    =  " + 
		            w_sifart.getText() +
		            " and barcode   = ?" +
		            " and poduzece  =  " + 
		            p_poduzece ;
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     // The barcode is bound without the mask padding; the untrimmed text is stored later.
		     stmt_read.setString(1, w_barcod.getText().trim());
		     ResultSet rs = stmt_read.executeQuery();
	         // Any matching row is enough; the empty branch lets the method go on.
	         if (rs.next() ){
			 
	         }else{
             	poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Ne postoji prijavljen takav bar cod za artikal" + 
                w_sifart.getText().trim() +  " !! "));
	    		stmt_read.close();
	  	    	return false ;
	         }
	      
	    	 stmt_read.close();
         } catch( Exception sqle ) {
	         sqle.printStackTrace();
		     System.out.println( sqle.getMessage());
		     return false ;
         }
	  }else{
		  // A blank barcode gets this fixed code before insert_into_dobart runs, so the insert and
		  // its duplicate check use it instead of the mask padding.
		  w_barcod.setValue(new String("9999999999999"));
		  
	  }

	  // Clearing the message on success keeps an earlier error from staying on screen after a
	  // valid OK.
	  poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
	   
	  return true;
   }

/**
 * Adds one tdobart_mp row, binding the columns as p_poduzece, supplier, article, supplier article
 * code and barcode. It first looks for a row with the same five values, matching barcode and
 * supplier code as the untrimmed field text, so only an exact duplicate blocks the insert. The
 * same article and supplier with a different code is added as another row. It returns true with a
 * green message on insert and false with a red message on a duplicate. On an exception it prints
 * the error and returns false.
 */
private  boolean insert_into_dobart(){

   try {
      con = IniXml.getConnection();
      PreparedStatement stmt =
      con.prepareStatement("insert into tdobart_mp values (?,?,?,?,?)");

      String sql =             
      " select * from tdobart_mp "   +
      "where                " +
      "sifart  = " + w_sifart.getText()  + 
      "           and sifpart = " + w_sifpart.getText() +
      "           and poduzece= " + p_poduzece  +
      "           and barcod  = ?" +
      "           and dobart  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_barcod.getText());
      stmt_read.setString(2, w_dobart.getText());
      ResultSet rs = stmt_read.executeQuery();

      // Insert only when no identical row was found; the integer columns are parsed from field
      // texts that the formatter keeps as plain digits.
      if (! rs.next() ){ 
	     stmt.setInt(1, Integer.parseInt(p_poduzece) ); 
		 stmt.setInt(2, Integer.parseInt(w_sifpart.getText()) ); 
		 stmt.setInt(3,Integer.parseInt(w_sifart.getText()) ); 
	     stmt.setString(4,w_dobart.getText()); 
		 stmt.setString(5,w_barcod.getText()); 

         stmt.executeUpdate();

         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");

		 rs.close();
         stmt.close();
         stmt_read.close();

         return true;
	  }
      
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));

      rs.close();
      stmt.close();
      stmt_read.close();
      
      return false;
   
   } catch( Exception sqle ) {
	  sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false;
   }
}
    
   /**
    * Not a JVM entry point, since its parameters differ from main(String[]); callers pass at least
    * nine strings, copied in order into p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
    * p_status, p_operater, p_sifpart and p_sifart. Fewer than nine throws
    * ArrayIndexOutOfBoundsException before any frame exists.
    */
   public static void main(String[] args, JComponent p_artikal, int w_dali_barcode ) throws ParseException  {
      p_poduzece = args[0] ;
      p_nivo = args[1] ;
      p_skladiste = args[2];
      p_trgovina = args[3] ;
      p_godina = args[4] ;
      p_status =  args[5] ;
	  p_operater = args[6];
	  p_sifpart = args[7];
      p_sifart = args[8] ;

    // A configuration load failure is only printed; the option lookups and the connection below
    // still run, and each missing directory option falls back to "nema".
    try {    IniXml.IniXml();    } catch( Exception ep ) {ep.printStackTrace(); }

    //OPIS PROM VARIJABLI
      helpDirectory = IniXml.opcije.get("helpDirectory", "nema");				    
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");		
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");				    
      acrobatpath = IniXml.opcije.get("acrobatpath", "nema");		
      con = IniXml.getConnection();
  
      tf = new Mp25p01_Dobart(args, p_artikal, w_dali_barcode );

      tf.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {   }  });

      // pack sizes the frame to the grid laid out in the constructor before Fun.center positions
      // it.
      tf.pack();
      Fun.center(tf);
      tf.setVisible(true);
      tf.toFront();
  }

}

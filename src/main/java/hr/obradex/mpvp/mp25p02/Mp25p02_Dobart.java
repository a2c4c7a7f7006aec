/*
 * Shows a small form for linking a fixed article code and partner code to a free-text code and an
 * optional barcode, then stores that link as a row in tdobart_mp. The static main must run first:
 * it copies the caller's arguments into the static p_ fields, loads the options, opens the shared
 * static connection con and only then builds the frame in tf. On OK, ctrl_all validates the input,
 * and insert_into_dobart checks for a duplicate row and inserts a new one. The OK and Exit
 * handlers close con, dispose tf and return focus to the caller's component. When the caller
 * passes w_dali_barcode 1, the handlers then start Mp22p01.
 */
package hr.obradex.mpvp.mp25p02;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p02_Dobart extends MyJFrame  implements ActionListener {


    /**
     * Integer format without grouping, so a code like 12345 reads back as "12345" and not
     * "12,345"; that text is pasted straight into SQL and fed to Integer.parseInt.
     */
    private NumberFormat cijeli_brojevi;
    
    public static	 String  w_prghelp       = Mp25p02_Dobart.class.getSimpleName();	
    public static 	String  helpDirectory   = "";	
    public static 	String  databaseDirectory   = "";	
    public static 	String  sNameOfPdf		 = "";
    public static 	String  acrobatpath     = "";	
    public static 	String  pdfDirectory    = "";
    public static 	String  dbDriver        = "";
    public static 	String  dbUrl           = "";
    public static 	String  dbUser          = "";
    public static 	String  dbPassword      = "";
    /**
     * Single connection shared by every handler and by ctrl_all and insert_into_dobart; it is
     * opened in main and closed by OK, Exit or closing the window.
     */
    public static Connection con         = null;
    
    public static   	String 	p_poduzece 	  = "0";
    public static  		String 	p_nivo 		   = "0";
    public static		String 	p_skladiste  = "0";
    public static 		String 	p_trgovina    = "0";
    public static 		String 	p_godina     = "0";
    public static		String 	p_status     = "0";
    public static 		String 	p_operater     = "";
    public static		String 	p_sifpart  = "0";
    public static		String 	p_sifart  = "0";
   
    protected JLabel           poruka  ;
  
    public String       werrmsg      ="";
    public JFormattedTextField w_sifart,
    													 w_sifpart;
    public static JFormattedTextField w_dobart;
    public JFormattedTextField w_barcod; 
   
    public static JFrame       tf;

    
    
    
    /**
     * Reads the static p_ fields set by main, so calling it on its own leaves the codes at "0". A
     * non-numeric p_sifart or p_sifpart makes Integer.parseInt throw out of this constructor.
     * p_artikal must be a JTextField, because both buttons cast it to one to give it focus back.
     */
    public Mp25p02_Dobart(String[] args,JComponent p_artikal,int w_dali_barcode) throws ParseException {
	 super();
	 this.setTitle (Fun.Convert("Artikal dobavlja~a"));
	 this.addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(java.awt.event.WindowEvent e) {
	    }
	  });

	 cijeli_brojevi = NumberFormat.getIntegerInstance();

  cijeli_brojevi.setGroupingUsed(false);

  MaskFormatter mf_barcod = new MaskFormatter("******************************");


  w_sifart = new JFormattedTextField (cijeli_brojevi);
  w_sifpart= new JFormattedTextField (cijeli_brojevi);
  w_dobart = new  JFormattedTextField     (mf_barcod);
  w_barcod = new  JFormattedTextField     (new MaskFormatter("******************************"));

  w_sifart.setValue(new Integer(0));
  w_sifpart.setValue(new Integer(0));
  w_dobart.setValue(new String(""));
  w_barcod.setValue(new String(""));
  // The combo is built from the static article and p_poduzece values and is bound to w_barcod, the
  // field it fills when a choice is made.
  Barcod_Combo C_barcod = new Barcod_Combo(w_barcod,25,p_sifart,p_poduzece);
  JLabel l_sifart  = new JLabel(Fun.Convert("Artikal             "));
  JLabel l_sifpart = new JLabel(Fun.Convert("Dobavlja~           "));
  JLabel l_dobart  = new JLabel(Fun.Convert("Artikal dobavlja~a  "));
  JLabel l_barcod  = new JLabel(Fun.Convert("Barcod              "));

  l_sifart .setLabelFor(w_sifart);
  l_sifpart.setLabelFor(w_sifpart);
  l_dobart .setLabelFor(w_dobart);
  l_barcod .setLabelFor(w_barcod);

  w_sifart .setToolTipText(Fun.Convert("[ifra artikla "));
  w_sifpart.setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
  w_dobart .setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
  w_barcod .setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
  C_barcod .setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));
  // The field values set a few lines above are replaced here by the codes passed through main;
  // both fields are then made read-only.
  w_sifart .setValue(new Integer(Integer.parseInt(p_sifart)));
  w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart)));

  w_sifart.setEditable(false);
  w_sifpart.setEditable(false);

  w_sifart .setColumns(10);
  w_sifpart.setColumns(6);
  w_dobart .setColumns(25);
  w_barcod .setColumns(25);

  poruka  = new JLabel     (" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();

     textControlsPane.setLayout(gridbag);

     // One constraints object is reused for every cell, so settings such as anchor, fill and the
     // 10-pixel top and left insets carry over to each later add unless they are reset.
     c.anchor=c.WEST;
     c.fill=c.NONE;
     c.weightx = 0;
     c.weighty=0;
     c.insets.top=10;
     c.insets.left=10;
     c.gridx=0;
     c.gridy=0;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(l_sifart , c);
     textControlsPane.add(l_sifart);

     c.anchor=c.WEST;
     c.gridx=1;
     c.gridy=0;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_sifart, c);
     textControlsPane.add(w_sifart);

     c.gridx=0;
     c.gridy=1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(l_sifpart,c);
     textControlsPane.add(l_sifpart);

     c.gridx=1;
     c.gridy=1;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_sifpart,c);
     textControlsPane.add(w_sifpart);

     c.gridx=0;
     c.gridy=2;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(l_dobart,c);
     textControlsPane.add(l_dobart);

     c.gridx=1;
     c.gridy=2;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_dobart,c);
     textControlsPane.add(w_dobart);

     c.gridx=0;
     c.gridy=3;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(l_barcod,c);
     textControlsPane.add(l_barcod);

     c.gridx=1;
     c.gridy=3;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(w_barcod,c);
     textControlsPane.add(w_barcod);

     c.gridx=2;
     c.gridy=3;
     c.gridwidth=1;
     c.gridheight=1;
     gridbag.setConstraints(C_barcod,c);
     // The combo sits in column 2 of the barcode row, to the right of the barcode field.
     textControlsPane.add(C_barcod);

  

    


     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor=c.CENTER;
     c.gridx=0;
     // Rows 4 to 13 are empty and GridBagLayout collapses empty rows, so the message label still
     // sits directly under the barcode row, spanning all columns.
     c.gridy=14;
     gridbag.setConstraints(poruka,c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(
                                    BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));


     //============================ Zajednièki dio =============== Poèetak

     JPanel leftPane  = new JPanel();
     BoxLayout leftBox= new BoxLayout(leftPane ,BoxLayout.Y_AXIS);

     leftPane. setLayout(leftBox);

     leftPane.add (textControlsPane);
     
     
     // dugmad
    
     JPanel p = new JPanel();	

     JButton wok  = new JButton("OK");
     JButton wcancel= new JButton (Fun.Convert("Exit"));
     JButton whelp   = new JButton (Fun.Convert("Pomo}"));

     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_X);
     whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    	// The insert is tried only after validation passes. The window is closed only when the
    	// insert returns true; otherwise it stays open with the red message set by
    	// insert_into_dobart.
    	if (ctrl_all()) {
            if (insert_into_dobart()) {
            	poruka.setText(" ");
            	tf.setVisible(false);
    			try {
    				con.close();
    			} catch (Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());
    			}
    			tf.dispose();
    			((JTextField)p_artikal).requestFocus();
            }

           if (w_dali_barcode == 1) {

            	   	// Builds the same ten-slot argument array as the Exit handler: slots 0 to 5
            	   	// take the context codes, slot 6 the operator, slot 7 the article code shown
            	   	// in the form, and slots 8 and 9 stay empty.
            	   	String[] par = { "", "", "", "", "", "", "", "", "", "" }; 
           			par[0]  = p_poduzece;  
           			par[1]  = p_nivo;  
           			par[2]  = p_skladiste;  
           			par[3]  = p_trgovina;  
           			par[4]  = p_godina;  
           			par[5]  = p_status;  
           			par[6]  = "Mp22p01_1_5";  
           			try {
           				par[6]	=  p_operater;
           				par[7]	=  w_sifart.getText();
           				@SuppressWarnings("unused")
						Mp22p01 mp22p01 = new Mp22p01(par);
           				Mp22p01.main(par);
        			   	poruka.setForeground(Color.red);		
        			   	poruka.setText(Fun.Convert(""));
           				} 	catch (Exception ep) { ep.printStackTrace();}
           			   	

            }

        }
    }
  });
 

 
  wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
		
    	// Exit hides the window, closes con and disposes the frame without validating or saving
    	// anything.
    	tf.setVisible(false);
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		tf.dispose();
		((JTextField)p_artikal).requestFocus();
       if (w_dali_barcode == 1) {

        	   	String[] par = { "", "", "", "", "", "", "", "", "", "" }; 
       			par[0]  = p_poduzece;  
       			par[1]  = p_nivo;  
       			par[2]  = p_skladiste;  
       			par[3]  = p_trgovina;  
       			par[4]  = p_godina;  
       			par[5]  = p_status;  
       			par[6]  = "Mp22p01_1_5";  
       			try {
       				par[6]	=  p_operater;
       				par[7]	=  w_sifart.getText();
       				@SuppressWarnings("unused")
					Mp22p01 mp22p01 = new Mp22p01(par);
       				Mp22p01.main(par);
    			   	poruka.setForeground(Color.red);		
    			   	poruka.setText(Fun.Convert(""));
       				} 	catch (Exception ep) { ep.printStackTrace();}
       			   	

        }
    }
  }); 

  whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)  {
    	  // Help path is helpDirectory, a slash, the simple class name and ".pdf"; with
    	  // helpDirectory "/h" this gives "/h/Mp25p02_Dobart.pdf", which is then passed to
    	  // Fun.run.
    	  String[] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
  		try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
      }
  });

     p.add(wok);
     p.add(wcancel);
     p.add(whelp);

     // The layout is set after the buttons are added; BoxLayout still lays them out left to right,
     // because it reads the children at layout time.
     BoxLayout leftBox1= new BoxLayout (p ,BoxLayout.X_AXIS);
     p. setLayout(leftBox1);

    JPanel contentPane  = new JPanel();
     BoxLayout box= new BoxLayout(contentPane,BoxLayout.Y_AXIS);

     contentPane. setLayout(box);

     contentPane.add (leftPane);
     contentPane.add (p);

     setContentPane (contentPane);

     //============================ Zajednièki dio =============== Kraj


}

    public void actionPerformed(ActionEvent e) {
    }




    /**
     * Returns true only when the free-text code is filled in and the barcode is either blank or
     * already exists in tbarcod for this article and p_poduzece. On any failure it writes a red
     * message and returns false, and a database exception also returns false. A blank barcode is
     * given the value 9999999999999 as a side effect, so the later duplicate check and insert see
     * that value and not an empty field.
     */
    private boolean ctrl_all()
    {
      // Barcod:	nije obavezan 
      if ((w_dobart.getText().trim().length()) == 0)		 
      {
        w_dobart.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos artikla dobavljaca je obavezan"));
        return false;
      }
      if (w_barcod.getText().trim().length()!= 0){
       			try {
       				// The article code and p_poduzece are concatenated into the SQL text, while
       				// the barcode is bound as a parameter after trimming.
       				String sql = "select * from tbarcod where "+
       						" sifart    =  "+ w_sifart.getText()+
       						" and barcode   = ?"+
       						" and poduzece  =  "+ p_poduzece;

       				PreparedStatement stmt_read    = con.prepareStatement(sql);
       				stmt_read.setString(1, w_barcod.getText().trim());
       				ResultSet rs = stmt_read.executeQuery();
       				// The statement is closed on both the not-found path and the found path, but
       				// the ResultSet is left to closing of the statement.
       				if (rs.next() == false) {
       					poruka.setForeground(Color.red);		
       					poruka.setText(Fun.Convert("Ne postoji prijavljen takav bar cod za artikal"+w_sifart.getText().trim()+" !! "));
       					stmt_read.close();
       					return false;
       				}
       			   	stmt_read.close();

       			} catch (Exception sqle) {
       				sqle.printStackTrace();
       				System.out.println(sqle.getMessage());
       				return false;
       			}
        }
      else w_barcod.setValue (new String("9999999999999"));      	
      								
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
      return true;
    }

    /**
     * Looks for a row that already matches all five values: article, partner, p_poduzece, barcode
     * and free-text code. It inserts only when no such row exists. Returns true with a green
     * message on insert. It returns false with a red message on a duplicate, or when any exception
     * occurs, such as a non-numeric code in parseInt. Unlike ctrl_all, the barcode and free-text
     * code are bound here without trimming.
     */
    private boolean insert_into_dobart() {
    		try {
    			// The insert uses positional VALUES, so it depends on the table's column order
    			// being company, partner, article, free-text code, barcode, which is the order of
    			// the five set calls below.
    			PreparedStatement stmt = con.prepareStatement ("insert into tdobart_mp values (?,?,?,?,?)");
    			String sql = " select * from tdobart_mp where "+ 
    				         "                sifart  = "+ w_sifart.getText()+
    			      	     "           and sifpart = "+ w_sifpart.getText()+
    			      			 "           and poduzece= "+p_poduzece+
    			      			 "           and barcod  = ?"+
    			      			 "           and dobart  = ?";
    			PreparedStatement stmt_read    = con.prepareStatement(sql);
    			stmt_read.setString(1, w_barcod.getText());
    			stmt_read.setString(2, w_dobart.getText());
    		    ResultSet rs = stmt_read.executeQuery();
    		    if (rs.next() == false) {
    		    	
    				// Example: p_poduzece "1", partner 12, article 345, free-text code "A-7" and a
    				// blank barcode give the values 1, 12, 345, "A-7" and the barcode text that
    				// ctrl_all set.
    				stmt.setInt   (1, 	Integer.parseInt(p_poduzece));
    				stmt.setInt   (2, 	Integer.parseInt(w_sifpart.getText()));
    				stmt.setInt   (3, 	Integer.parseInt(w_sifart.getText()));
    				stmt.setString(4, 	w_dobart.getText());
    				stmt.setString(5, 	w_barcod.getText());

    				stmt.executeUpdate();
    				poruka.setForeground(Color.green.darker());
    				poruka.setText("Podaci dodani");
    				rs.close();
    				stmt.close ();
    				stmt_read.close();
     				return true;
    				
    		    } else {
    		    	poruka.setForeground(Color.red);
    		    	poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));
    		    	rs.close();
    		    	stmt.close ();
    				stmt_read.close();
	   		    	 return false;
    		    }
    		} catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			return false;
    		}


    }


    

    /**
     * Expects at least nine arguments in this order: company, level, warehouse, shop, year,
     * status, operator, partner code and article code. A shorter array throws
     * ArrayIndexOutOfBoundsException before anything is shown. The two extra parameters are handed
     * unchanged to the constructor for its focus and follow-up logic.
     */
    public static void main(String args[], JComponent p_artikal,int w_dali_barcode) throws ParseException {
    	
     	p_poduzece 	  =  args[0];
    	p_nivo 		  =  args[1];
    	p_skladiste   =  args[2];
    	p_trgovina    =  args[3];
    	p_godina      =  args[4];
    	p_status      =  args[5];
    	p_operater    =  args[6];
    	p_sifpart     =  args[7];
    	p_sifart      =  args[8];
    	
 		try {
			// Failures while loading the options are only printed; the lookups below then fall
			// back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {		
 			ep.printStackTrace();
		}
    	
 		helpDirectory    = IniXml.opcije.get("helpDirectory"   ,"N/A");
 		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
 		pdfDirectory     = IniXml.opcije.get("pdfDirectory"    ,"N/A");
 		acrobatpath      = IniXml.opcije.get("acrobatpath"     ,"N/A");
 		dbDriver         = IniXml.opcije.get("dbDriver"        ,"N/A");
 		dbUrl            = IniXml.opcije.get("dbUrl"           ,"N/A");
 		dbUser           = IniXml.opcije.get("dbUser"          ,"N/A");
 		dbPassword       = IniXml.opcije.get("dbPassword"      ,"N/A");
 		
 		try {
 			String databaseDriverName = dbDriver;
 			// Loads the driver class named in the options so DriverManager can find it. If loading
 			// or connecting fails, the error is printed and con stays null, and the form still
 			// opens.
 			Class.forName(databaseDriverName).newInstance();
 			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 		} catch (Exception sqle) {
			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
    	}

            tf = new Mp25p02_Dobart(args,p_artikal,w_dali_barcode);

            // Closing the window through the title bar closes con here. The listener added in the
            // constructor has an empty body, so this is the only one that acts on window close.
            tf.addWindowListener(new java.awt.event.WindowAdapter() {
           	
               public void windowClosing(java.awt.event.WindowEvent e) {
              	  try {
          			con.close();
          			} catch (Exception sqle) {
          				 sqle.printStackTrace();
          				 System.out.println(sqle.getMessage());
          			}
              }
            });
            // The frame is positioned before pack; pack sizes it to the components' preferred
            // sizes but keeps this location.
            tf.setLocation (110,130);
            tf.pack();


            

            tf.setVisible(true);
            tf.toFront();

 	 }


}

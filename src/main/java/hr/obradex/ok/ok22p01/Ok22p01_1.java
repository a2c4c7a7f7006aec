/*
 * Implements a Swing form for adding a tax group to table tporgru. A group is a company-scoped
 * code, a name and four values that are checked as tax codes in tporez. The constructor copies
 * launch context from args, loads settings through IniXml, and opens one JDBC connection that is
 * kept in con while the frame is open. It then builds the grid of labels and fields and the button
 * row. OK runs ctrl_por, which checks the code and looks up each nonzero tax code through con_por;
 * if all checks pass, ins_porstop refuses an existing (company, code) pair or inserts the row and
 * clears the form, and then the parent's pomrefresh runs.
 */
package hr.obradex.ok.ok22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds the Ok22p01 window passed as prnt as its parent. Validation and insert share the single
 * connection in con, so con has to be open before OK is pressed.
 */
public class Ok22p01_1 extends MyJFrame implements ActionListener {



	
	//--------------- Database
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the Help button builds helpDirectory/Ok22p01_1.pdf from it.
	 */
	public String w_prghelp        = "Ok22p01_1";
	public String helpDirectory    = "";
	public String databaseDirectory = "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";   
	public String pdfDirectory      = "";
	/**
	 * Connection settings come from IniXml lookups with "N/A" as the default. If the driver class
	 * "N/A" is used, Class.forName throws, the exception is caught and con stays null.
	 */
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";
	public String dateFormat       = "";
	/**
	 * Shared by con_por and ins_porstop and closed by the window listener. If the connection
	 * attempt fails it stays null, and both methods then end in their catch blocks and return
	 * false.
	 */
	public Connection  con ;
	/**
	 * Told to refresh through pomrefresh after OK passes validation.
	 */
	public  Ok22p01 parent;

	//---------------------------------------------------------------------
	// contestual values
	public String w_poduzece  = "0";
	/**
	 * These values are copied from args 0 to 6 in this order. Of them, only w_poduzece is used
	 * here, as the company key in every query and for the combos, and it must parse as an int.
	 */
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";

	/**
	 * Status line under the form: red for validation and database errors, green after a successful
	 * insert. OK resets it to a single space before each attempt.
	 */
	protected JLabel      poruka;
	public String werrmsg = "";
    
	
	//-------------------------------
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_nazpor;

	/**
	 * Four tax-code slots stored as porez1 to porez4. A value of 0 marks the slot as unused, and
	 * it is then not looked up in tporez.
	 */
	public JFormattedTextField w_stopa1;
	public JFormattedTextField w_stopa2;
	public JFormattedTextField w_stopa3;
	public JFormattedTextField w_stopa4;
	
	
	
	//-------------------- Konstruktor definira formu   -----------------------------------

	
	public Ok22p01_1(String[] args, Ok22p01 prnt) {           
		   // args must have at least seven elements because they are read by position below. With
		   // fewer, ArrayIndexOutOfBoundsException is thrown before the window is built.
		   super.setTitle("Dodavanje porezne grupe");
		   setSize(600, 300);
		   parent = prnt;
	 		
	 		
	 		 w_poduzece  = args[0];
	 		 w_nivo      = args[1];
	 		 w_skladiste = args[2];
	 		 w_trgovina  = args[3];
	 		 w_godina    = args[4];
	 		 w_status    = args[5];
	 		 w_operater  = args[6];
	 		 
	 		
	 		 
	 		// read param from Ini.xml    
	 		 
	 		    //------------------------------------
	 		    try {
	 		        // Settings are loaded first. A failure is only printed, and the lookups below
	 		        // still run and fall back to their defaults.
	 		        IniXml.IniXml();
	 		       } 
	 		   catch(Exception ep) { 
	 		          ep.printStackTrace(); 
	 		   }    
	 		   helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	 		   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 		   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
	 		   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	 		   
	 		   
	 		   dbDriver         = IniXml.opcije.get("dbDriver","N/A");
	 		   dbUrl            = IniXml.opcije.get("dbUrl","N/A");
	 		   dbUser           = IniXml.opcije.get("dbUser","N/A");
	 		   dbPassword       = IniXml.opcije.get("dbPassword","N/A");
	 		   dateFormat       = IniXml.opcije.get("dateFormat","N/A"); 

	 	  try {
	 		 
	 	    String databaseDriverName = dbDriver;
	 	    // Registers the JDBC driver by class name before DriverManager is asked for a
	 	    // connection. Any failure is printed and construction continues with con left null.
	 	    Class.forName(databaseDriverName).newInstance();
	 	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);   
	            } catch (  Exception sqle) {
	                sqle.printStackTrace();      
	                System.out.println(sqle.getMessage());
	                 }
	   //--------------- Database  
       
	   addWindowListener(new WindowAdapter() 
       {  
   	     // Closing is best effort: any exception from close, including the one thrown when con is
   	     // null, is ignored.
   	     public void windowClosing(WindowEvent e) 
   	     {   
   	    	 try {
	   		               con.close();     	    	       
	   		               }  catch (Exception e1) {}
   	     }
   		});   
       
       
    // Trimmed because Integer.parseInt rejects surrounding spaces and every query parses this
    // value. The combos below are built after this line and also receive the trimmed form.
    w_poduzece = args[0].trim();
              
    
    // Maske za JFormattedTextField
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is off so a value such as 1000 shows with no separator, which keeps getText
    // parseable and the three-character length check meaningful.
    cijeli_brojevi.setGroupingUsed(false);
    // The pattern has no decimal part, so the slots show whole numbers such as 0 or 25, and that
    // text goes straight to Integer.parseInt.
    DecimalFormat stopa = new DecimalFormat("##0"); 
    
 
    w_sifpor      = new JFormattedTextField(cijeli_brojevi);  
    w_nazpor      = new JFormattedTextField();
  
    w_stopa1      = new JFormattedTextField(stopa);
    w_stopa2      = new JFormattedTextField(stopa);
    w_stopa3      = new JFormattedTextField(stopa);
    w_stopa4      = new JFormattedTextField(stopa);

    
    // These initial values are replaced further down by Double 0.0, which the "##0" pattern also
    // shows as 0.
    w_stopa1.setValue(new Integer(0));      	
    w_stopa2.setValue(new Integer(0));
    w_stopa3.setValue(new Integer(0));
    w_stopa4.setValue(new Integer(0));

	// Each combo is built with one slot field, the number 25 and the company. The layout below
	// puts each combo in column 1 of rows 2 to 5.
	Tporez_Combo    Csifpor1  = new Tporez_Combo(w_stopa1, 25, w_poduzece);
	Tporez_Combo    Csifpor2  = new Tporez_Combo(w_stopa2, 25, w_poduzece);
	Tporez_Combo    Csifpor3  = new Tporez_Combo(w_stopa3, 25, w_poduzece);
	Tporez_Combo    Csifpor4  = new Tporez_Combo(w_stopa4, 25, w_poduzece);
	
   
    
    // lables
    JLabel             l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));   	
    JLabel             l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));   
 
    JLabel             l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));   
    JLabel             l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
    JLabel             l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
    JLabel             l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : ")); 
    
    l_sifpor.setLabelFor(w_sifpor);
    l_nazpor.setLabelFor(w_nazpor); 

    l_stopa1.setLabelFor(w_stopa1);
    l_stopa2.setLabelFor(w_stopa2); 
    l_stopa3.setLabelFor(w_stopa3);
    l_stopa4.setLabelFor(w_stopa4); 

    // helps
    w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));   
    w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));  
       
    w_stopa1.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));  
    w_stopa2.setToolTipText(Fun.Convert("\u0160ifra poreza 1 ")); 
    w_stopa3.setToolTipText(Fun.Convert("\u0160ifra poreza 1 ")); 	
    w_stopa4.setToolTipText(Fun.Convert("\u0160ifra poreza 1 ")); 	

    //columns
    w_sifpor.setColumns(5);
    w_nazpor.setColumns(35);

    w_stopa1.setColumns(5);  
    w_stopa2.setColumns(5);  
    w_stopa3.setColumns(5);  
    w_stopa4.setColumns(5);  
  


    //Default values.
    w_stopa1.setValue(new Double(0.0));
    w_stopa2.setValue(new Double(0.0));
    w_stopa3.setValue(new Double(0.0));
    w_stopa4.setValue(new Double(0.0));

     
    // Starts as a single space so the label keeps a row height while showing nothing; OK resets it
    // to a space for the same reason.
    poruka = new JLabel(" "); 
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //-----------------------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    //Define the grid to be used as needed, labels or
    //controls. The direction is horizontal; each row
    //represents a pair of label - control.
    //Define common constraints values.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    


    //---------------                  
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);
    textControlsPane.add(l_sifpor);      

    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_nazpor, c);
    textControlsPane.add(l_nazpor);

    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_stopa1, c);
    textControlsPane.add(l_stopa1);
 
    // The combo takes column 1, row 2, the same cell that w_stopa1 is given further down.
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpor1, c);
    textControlsPane.add(Csifpor1);
    
    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_stopa2, c);
    textControlsPane.add(l_stopa2);

    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpor2, c);
    textControlsPane.add(Csifpor2);
    
    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_stopa3, c);
    textControlsPane.add(l_stopa3);

    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpor3, c);
    textControlsPane.add(Csifpor3);
    
    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_stopa4, c);
    textControlsPane.add(l_stopa4);

    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifpor4, c);
    textControlsPane.add(Csifpor4);
 
    
    //---------------------
    c.anchor = GridBagConstraints.WEST;
      
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifpor, c);
    textControlsPane.add(w_sifpor);
      
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_nazpor, c);
    textControlsPane.add(w_nazpor);
  
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stopa1, c);
    textControlsPane.add(w_stopa1);
   
    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stopa2, c);
    textControlsPane.add(w_stopa2);
    
    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stopa3, c);
    textControlsPane.add(w_stopa3);
    
    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_stopa4, c);
    textControlsPane.add(w_stopa4);

    //----------------------
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
        
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

      
      
     
    

    textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
      
      
    // Button row: OK validates and inserts, Clear resets the fields, and Help opens the PDF. The
    // mnemonic keys are O, C and H.
    JPanel p = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear")); 	
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
 
    
    //-------------------------------- wok_event --           
    wok.addActionListener(new ActionListener() 
        {    public void actionPerformed(ActionEvent e) 
             {   
                 poruka.setText(" ");
                 // The action stops at the first failed check; the check has already written its
                 // message into poruka.
                 if (!ctrl_por())  return ;
      
                 ins_porstop();                 
                 // The refresh runs whenever validation passed, whether or not ins_porstop
                 // inserted a row, because its result is not checked.
                 parent.pomrefresh();
         
             
             }
        }
      );
      
   //-------------------------------- wclear_event --                         
    wcancel.addActionListener( new ActionListener()
        {    public void actionPerformed(ActionEvent e) 
             {    
                 clear_data();  
             }
        }
     );
 
        
   //-------------------------------- whelp_event --                         
    whelp.addActionListener(new ActionListener() 
   	    {    public void actionPerformed(ActionEvent A) 
   	         {    
   	    	      // If helpDirectory took the default N/A, the path becomes N/A/Ok22p01_1.pdf.
   	    	      // Fun.run receives the path as a one-element array, and failures are only
   	    	      // printed.
   	    	      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
   	              try {
   	            	  Fun.run(ppp);
   	              } catch (Exception e) {
   	            	  e.printStackTrace();
   	              }     	      
   	              
   	         }
   	    }
   	);
   
            
    p.add(wok);
    p.add(wcancel);
    p.add(whelp); 
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1); 

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);
    // Called last, after the size and content are set.
    Fun.center(this);
  // Kraj Konstruktora-------------- 
    
	}
	//---------------------------------------------  
	public void actionPerformed(ActionEvent e) {

	}
  
	//---------------------------------------------                                   

  //-----------------------------------------------------------------
  private boolean clear_data() {     
      		   // Resets the code to 0, which ctrl_por rejects until a new code is entered, and
      		   // resets the name to empty and the four slots to 0. Always returns true.
      		   w_sifpor.setValue(new Integer (0));           
      		   w_nazpor.setValue(new String (""));           

      		   w_stopa1.setValue(new Double (0.0));
      		   w_stopa2.setValue(new Double (0.0));

      		   w_stopa3.setValue(new Double (0.0));
      		   w_stopa4.setValue(new Double (0.0));

      		   return true;
   } 
    
  //-----------------------------------------------------------------  
   private boolean ctrl_por() {
	   
	   
      // The checks run in order and stop at the first failure, which focuses the field at fault:
      // code empty, code exactly 0, code longer than 3 characters, then each nonzero slot must
      // exist in tporez. For example, 12 passes the code checks and 1234 fails the length check.
      if (w_sifpor.getText().trim().length() == 0) {         
              w_sifpor.requestFocus();
  	          poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));              	          
              return false ;
          } 
   
      // Only the exact text 0 is caught here, which is how the integer format shows a zero value.
      if (w_sifpor.getText().trim().compareTo("0")==0)  {   
         	  w_sifpor.requestFocus();
         	  poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !")); 
         	  return false;
         	}  
      
      if (w_sifpor.getText().trim().length() > 3) {   
    	  w_sifpor.requestFocus();
          poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 3 znamenki")); 
          return false;
      }  
      
      // A slot left at 0 skips the lookup. On failure con_por sets its own message, so only the
      // focus is set here.
      if (Integer.parseInt(w_stopa1.getText()) > 0){  
         if (!con_por(Integer.parseInt(w_stopa1.getText()))){
          	 w_stopa1.requestFocus();
         	  return false; 		 
         }	 	      	 
      }   
      
      if (Integer.parseInt(w_stopa2.getText()) > 0){  
          if (!con_por(Integer.parseInt(w_stopa2.getText()))){
           	 w_stopa2.requestFocus();
          	 return false; 		 
          }	 	      	 
       } 
     
      if (Integer.parseInt(w_stopa3.getText()) > 0){  
          if (!con_por(Integer.parseInt(w_stopa3.getText()))){
           	 w_stopa3.requestFocus();
          	 return false; 		 
          }	 	      	 
       } 
      
      if (Integer.parseInt(w_stopa4.getText()) > 0){  
          if (!con_por(Integer.parseInt(w_stopa4.getText()))){
           	 w_stopa4.requestFocus();
          	 return false; 		 
          }	 	      	 
        } 
       
       return true;       
	   
   }
   
 
    
//  -----------------------------------------------------------------
  private boolean con_por(int sifpor) {
     
	// Returns true only when tporez has a row for this company and code. A missing row sets a red
	// message that names the code. A database error, including a null con, is only printed and
	// also returns false, leaving the status line blank.
	try {   
    String sql = "select * from tporez " + 
    		 	 "where" +
                 "       poduzece = ?" +
                 " and  sifpor     = ? ";   
      PreparedStatement  stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      stmt_read.setInt(2, sifpor);
      ResultSet  rs  = stmt_read.executeQuery();
        
      if (!rs.next() )   {  
    	   // The color is reset because an earlier successful insert leaves the label green.
    	   poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Porez " + sifpor + " nije prijavljen u porezima.")); 
    	   rs.close();
           stmt_read.close();
           return false;          	        	   
    	} else {
    	  rs.close();
          stmt_read.close();
          return true;
    	}
    			
	}  catch (Exception sqle) {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        return false;
    }   
   }
  
  
  /**
   * Adds one tporgru row unless the (company, code) pair already exists there. The insert
   * statement is prepared before the existence check. For an existing pair, a red message is shown
   * and false is returned without inserting. Otherwise the seven parameters are bound in column
   * order (company, code, name, then the four slots), the insert runs, a green confirmation
   * appears, and the form is cleared. Any exception is printed and returns false.
   */
  private boolean ins_porstop() {   
  	try {     		   
		    		   
 		   PreparedStatement   stmt = con.prepareStatement(
 				       "insert into tporgru (" 	       +
 				       "  poduzece  "                  +
 		               ",  sifpor  "                   +
 		               ",  nazpor  "                   +
 		               ",  porez1  "                   +
 		 		       ",  porez2  "                   +
 		               ",  porez3  "                   +
 		               ",  porez4  )"                  +
 		               "  values ("	                     
 		               + "?,?,?,?,?,?,?)"   
 		               );	

  		      //-------------------------- postoji li vec grupa
    		     String sql = "select * from tporgru "   +             
                     "where         poduzece = ?"  + 
                     "  and sifpor     = ?"  ;                                                                                                                             
                      
    		     PreparedStatement    stmt_read  = con.prepareStatement(sql);
    		     stmt_read.setInt(1, Integer.parseInt(w_poduzece));
    		     // Parses the same trimmed text that ctrl_por accepted. The code has at most 3
    		     // characters, so it fits an int.
    		     stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText()));
		         ResultSet       rs      = stmt_read.executeQuery();
		 
		     if (rs.next())  {  
		    	  poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("Porezna grupa ve\u0107 postoji !!! "));     
		          stmt_read.close();
		          return false;
 		   
		     } else {
	
		       stmt.setInt(  1 , Integer.parseInt(w_poduzece )    );  
		       stmt.setInt(  2 , Integer.parseInt(w_sifpor.getText() )   );    
		       stmt.setString (3 , (w_nazpor.getText())  );
		       stmt.setInt(  4 , Integer.parseInt(w_stopa1.getText() )  );
               stmt.setInt(  5 , Integer.parseInt(w_stopa2.getText() )  );
               stmt.setInt(  6 , Integer.parseInt(w_stopa3.getText() )  );
               stmt.setInt(  7 , Integer.parseInt(w_stopa4.getText() )  );
    		 
		       stmt.executeUpdate();	
		       // A darker shade than Color.green. con_por and the duplicate branch set red again
		       // before writing their messages.
		       poruka.setForeground(Color.green.darker());
		       poruka.setText("Podaci dodani");
               stmt_read.close();
		       // Clearing resets the code to 0, so pressing OK again with no edits fails
		       // validation rather than reaching the duplicate check.
		       clear_data();
 		   }
		   // --------------------------             
    	} catch (Exception  sqle) 
    		    {  
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());    
                   return false;
    		    }          
            return true;
    	}
  
//---------------------------------------------

  public static void main(String[] args, Ok22p01 prnt) { 
      // The JVM will not use this as an entry point because it takes a second parameter. It builds
      // the form with the given parent and shows it.
      Ok22p01_1 frm = new Ok22p01_1(args, prnt);    
      frm.setVisible(true);
  }
  
}

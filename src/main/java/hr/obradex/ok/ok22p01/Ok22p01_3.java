/*
 * Shows a read-only confirmation window for one tax group row of table tporgru and deletes that
 * row when OK is pressed. The constructor copies the caller's context arguments, reads settings
 * through IniXml, opens a JDBC connection held in con, loads the row matching the code in args[7]
 * and the company, and shows it in disabled fields. The OK handler calls del_porstop, which
 * deletes by the same company and code, then asks the parent Ok22p01 to refresh. The connection is
 * closed when the window closes, and main builds and shows the frame for a given parent.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok22p01_3 extends MyJFrame implements ActionListener{

	
	/**
	 * Integer format for the tax code field; grouping is switched off below so its text stays
	 * plain digits, because that text is bound into both the select and the delete.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Ok22p01_3";
	
	/**
	 * Each of these settings is filled from IniXml in the constructor, with "N/A" as the default
	 * passed to get for a missing key.
	 */
	public String helpDirectory          = "";
	public String databaseDirectory      = "";
	public String sNameOfPdf             = "";
	public String acrobatpath            = "";
	public String pdfDirectory           = "";
	public String dbDriver               = "";
	public String dbUrl                  = "";
	public String dbUser                 = "";
	public String dbPassword             = "";
	public String dateFormat             = "";
	
	/**
	 * Set in the constructor; if loading the driver or connecting throws, it stays null, and the
	 * later prepareStatement calls then throw inside their own try blocks.
	 */
	public Connection    con;
	
	protected JLabel poruka;
	public String werrmsg  = "";

	/**
	 * Caller window whose pomrefresh is run only after a delete that did not throw.
	 */
	Ok22p01 parent;

	//varijable u koje se kopiraju argumenti sa glavnog menija
	public String w_poduzece   = "0";
	/**
	 * Filled from args[0] to args[6] in that order; only w_poduzece is used in this class, as the
	 * company key in the queries and the combos.
	 */
	public String w_nivo       = "0" ; 
	public String w_skladiste  = "0" ;
	public String w_trgovina   = "0" ;
	public String w_godina     = "0" ;
	public String w_status     = "0" ;
	public String w_operater   = "" ;

	//inace ulazne varijable
	public  JFormattedTextField w_sifpor ;
	public  JFormattedTextField w_nazpor ;
	public  JFormattedTextField w_stopa1 ;
	public  JFormattedTextField w_stopa2 ;
	public  JFormattedTextField w_stopa3 ;
	public  JFormattedTextField w_stopa4 ;
	
	/**
	 * Needs at least eight arguments: indexes 0 to 6 are context and index 7 is the tax code,
	 * parsed as an int outside any try, so a short array or a non-numeric code throws out of the
	 * constructor.
	 */
	public Ok22p01_3(String[] args, Ok22p01 prnt ){
		
		super.setTitle("Brisanje poreznih grupa");
		parent = prnt;
		
		//snimi parametre sa glavnog ekrana
		w_poduzece  = args[0];
		w_nivo      = args[1]; 
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

			
		this.setSize(600,300);	
		
		//=================  citanje ini datoteke
		try{
		   // Loads the ini data into IniXml.opcije; an exception is only printed and construction
		   // continues.
		   hr.obradex.util.IniXml.IniXml();
		}catch (Exception ep) {ep.printStackTrace();}	
		
		
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        
		dateFormat        = IniXml.opcije.get("dateFormat","N/A");
		
		// ini podaci su procitani
	
		
		//================================================================
		//  instaliraj jdbc driver i  open connection
		//================================================================
		try{
			String  databaseDriverName = dbDriver;
			// Loads and instantiates the driver class by name before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  	}
		    catch(Exception sqle){
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		   }			


		// Closes the connection when the window is closed; any exception, including one from a
		// null con, is ignored.
		addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              try{
            	   con.close();
            	   }catch(Exception e1){}
              }
          });	
			
		
		 cijeli_brojevi = NumberFormat.getIntegerInstance();
		 cijeli_brojevi.setGroupingUsed(false);
			
	     // Rate fields show whole numbers only, e.g. 25 as "25".
	     DecimalFormat  stopa  =  new DecimalFormat("##0");		
			
			w_sifpor  = new JFormattedTextField(cijeli_brojevi);
			w_nazpor  = new JFormattedTextField();
			w_stopa1  = new JFormattedTextField(stopa);	
			w_stopa2  = new JFormattedTextField(stopa);
			w_stopa3  = new JFormattedTextField(stopa);
			w_stopa4  = new JFormattedTextField(stopa);

			// Zero defaults remain visible when no row is found for the code.
			w_stopa1.setValue(new Integer(0));
			w_stopa2.setValue(new Integer(0));
			w_stopa3.setValue(new Integer(0));
			w_stopa4.setValue(new Integer(0));
			
			
			// Each combo is built with one rate field, the width 25 and the company.
			Tporez_Combo Csifpor1 = new Tporez_Combo(w_stopa1,25, w_poduzece);
			Tporez_Combo Csifpor2 = new Tporez_Combo(w_stopa2,25, w_poduzece);
			Tporez_Combo Csifpor3 = new Tporez_Combo(w_stopa3,25, w_poduzece);
			Tporez_Combo Csifpor4 = new Tporez_Combo(w_stopa4,25, w_poduzece);
			
			JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));
			JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));
			JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));
			JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
			JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
			JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "));
			
			l_sifpor.setLabelFor(w_sifpor);
			l_nazpor.setLabelFor(w_nazpor);
			l_stopa1.setLabelFor(w_stopa1);
			l_stopa2.setLabelFor(w_stopa2);
			l_stopa3.setLabelFor(w_stopa3);
			l_stopa4.setLabelFor(w_stopa4);
		
			
			w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
			w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
			w_stopa1.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
			w_stopa2.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
			w_stopa3.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
			w_stopa4.setToolTipText(Fun.Convert("\u0160ifra poreza 1 "));
			
   		    // Puts the code from args[7] into the field as an Integer, so args[7] "12" gives the
   		    // text "12" that the select and the delete bind.
   		    w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));
   		    
			//Poruka o gre{kama
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Reads the row for the selected code within the current company.
		try{
			String sql =
					
				    "select t1.sifpor,"    +
				    "       t1.porez1,"    +
				    "       t1.porez2,"    +
				    "       t1.porez3,"    +
				    "       t1.porez4,"    +
				    "       t1.nazpor "    +
				
					" from tporgru t1" +
					" where " +
					" t1.sifpor        = ? and " +
					" t1.poduzece      = ?" ;
			
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, w_sifpor.getText());
		     stmt_read.setString(2, w_poduzece);
			 ResultSet rs = stmt_read.executeQuery();
				// Only the first row is used; with no row a red message is shown and the fields
				// keep their zeros and empty name.
				if (rs.next()){
	       	  
					// new Integer(String) throws if a rate column is null or not an integer; that,
					// like a null nazpor at trim, lands in the catch below.
					w_stopa1.setValue(new Integer(rs.getString("porez1")));
					w_stopa2.setValue(new Integer(rs.getString("porez2")));
					w_stopa3.setValue(new Integer(rs.getString("porez3")));
					w_stopa4.setValue(new Integer(rs.getString("porez4")));
		    				    		    	
					w_nazpor.setValue(rs.getString("nazpor").trim());
	       		    }
				else
				       {
				       		poruka.setForeground(Color.red);
				       		poruka.setText(Fun.Convert("Podaci misteriozno nestali za odabrani porez !! "));
				       		
					  }       		
	    
				rs.close();
				stmt_read.close();
	    }
	   	catch(Exception sqle){
	        sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
	   		// Returning here skips all layout and button setup, so a failed read leaves a frame
	   		// with no controls.
	   		return;
	   		
	   		}		
  
			
			w_sifpor.setColumns(5);
			w_nazpor.setColumns(35);
			w_stopa1.setColumns(5);
			w_stopa2.setColumns(5);
			w_stopa3.setColumns(5);
			w_stopa4.setColumns(5);
		
			// Every field is read-only: the window only confirms which row will be deleted.
			w_sifpor.setEditable(false);
			w_nazpor.setEditable(false);
			w_stopa1.setEditable(false);
			w_stopa2.setEditable(false);
			w_stopa3.setEditable(false);
			w_stopa4.setEditable(false);

			JPanel textControlsPane = new JPanel();
		
		    GridBagLayout      gridbag = new GridBagLayout(); 
		    GridBagConstraints c       = new GridBagConstraints();
		    
		   
		    textControlsPane.setLayout(gridbag);
		    // Labels are right-aligned in column 0; the name label goes in row 1 and the rate
		    // labels in rows 2 to 5.
		    c.anchor  = GridBagConstraints.EAST;
	        c.fill    = GridBagConstraints.NONE;
	        c.weightx = 0.0;
	        c.weighty = 0.0;
		  


	        c.gridx      = 0;
			c.gridy      = 1;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nazpor,c );
			textControlsPane.add(l_nazpor);

	        c.gridx      = 0;
			c.gridy      = 2;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_stopa1,c );
			textControlsPane.add(l_stopa1);

			c.gridx      = 1;
			c.gridy      = 2;
			c.gridwidth  = 1;
			c.gridheight = 1;
			// Each combo shares column 1 and the row of its rate label.
			gridbag.setConstraints(Csifpor1,c );
			textControlsPane.add(Csifpor1);


			
			c.gridx      = 0;
			c.gridy      = 3;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_stopa2,c );
			textControlsPane.add(l_stopa2);
			
			c.gridx      = 1;
			c.gridy      = 3;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpor2,c );
			textControlsPane.add(Csifpor2);
			
			
            c.gridx      = 0;
            c.gridy      = 4;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_stopa3,c );
            textControlsPane.add(l_stopa3);
            
            c.gridx      = 1;
            c.gridy      = 4;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpor3,c );
            textControlsPane.add(Csifpor3);
            
            c.gridx      = 0;
            c.gridy      = 5;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_stopa4,c );
            textControlsPane.add(l_stopa4);
            
            c.gridx      = 1;
            c.gridy      = 5;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpor4,c );
            textControlsPane.add(Csifpor4);            
			
			
			//Ispuniti
			c.anchor     = GridBagConstraints.WEST;
			c.gridx      = 1;
			c.gridy      = 0;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpor,c );
			textControlsPane.add(w_sifpor);

			c.gridx      = 1;
			c.gridy      = 1;
			c.gridwidth  = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazpor,c );
			textControlsPane.add(w_nazpor);
			
            c.gridx      = 1;
            c.gridy      = 2;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_stopa1,c );
            textControlsPane.add(w_stopa1);
			

            c.gridx      = 1;
            c.gridy      = 3;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_stopa2,c );
            textControlsPane.add(w_stopa2);          
			
            c.gridx      = 1;
            c.gridy      = 4;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_stopa3,c );
            textControlsPane.add(w_stopa3); 
            
            c.gridx      = 1;
            c.gridy      = 5;
            c.gridwidth  = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_stopa4,c );
            textControlsPane.add(w_stopa4);  
			
		    //Poruka o gre{kama
		    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		    c.anchor    = GridBagConstraints.CENTER;
		    c.gridx     = 0;
		    c.gridy     = 14;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);		
		
		    
		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
			//==========  textControlPane 
		    
		   //  pravljenje kontejnera
		    JPanel leftPane = new JPanel();
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);

			JPanel p = new JPanel();
			//sifra novog dugmeta
			JButton wok = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
				
				/*Mnemonic za dugmad*/
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);
	
			// OK runs the delete and reports the outcome in poruka.
			wok.addActionListener(new ActionListener() { 
		    	                  
			       public void actionPerformed(ActionEvent e) {
				     	       
			    	// Clears any message left from the load or an earlier press.
			    	poruka.setText(" ");

			     	// When del_porstop fails, an error is shown and the parent is not refreshed.
			     	if (!del_porstop()) {
			     		poruka.setForeground(Color.red);
			     		poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
			     		return;
			     	}
			     	
			        // refereshaj parent
			        parent.pomrefresh(); 
			    	poruka.setForeground(Color.green.darker());
			    	poruka.setText(Fun.Convert("Podaci brisani !"));
			    	// Disabling OK after a successful delete stops the same delete being run again
			    	// from this window.
			    	wok.setEnabled(false);
			    	}//actionPerformed
					
				} 
			); //dodavanje listenera dugmetu
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				         	
					
					}
				});

			whelp.addActionListener(new ActionListener(){
				
				 public void actionPerformed(ActionEvent event)  { 
					
		                 // Single-element argument array holding the help PDF path passed to
		                 // Fun.run; exceptions are only printed.
		                 String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		               
		                 try{
							Fun.run(ppp);
			          } catch (Exception e){
				          e.printStackTrace();
				       }
			        }
			});	
		
			// The button row holds OK and help, laid out left to right.
			p.add(wok);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		    p.setLayout(leftBox1);
		
		    
		    // Content is stacked vertically: the field panel above the button row.
		    JPanel contentPane = new JPanel();
		    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		    contentPane.setLayout(box);
		
		    contentPane.add(leftPane);
		    contentPane.add(p);
		    setContentPane(contentPane);
	
		    Fun.center(this);
		 
	}//CONSTRUCTOR

	
	/**
	 * Required by ActionListener but empty; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	
	
 // brisanje porezne grupe
 private boolean  del_porstop(){
	  
	  try{
		  
		        
	      PreparedStatement stmt =	 con.prepareStatement("delete from tporgru " + " where " + 
				  		
				  		"            poduzece  = ? and  " + 
				  		"              sifpor  = ?" 
				  		
				  		);                               
		 // Placeholder order here is company then code, the reverse of the select in the
		 // constructor.
		 stmt.setString(1, w_poduzece);
		 stmt.setString(2, w_sifpor.getText());
		 
		 stmt.executeUpdate();
		 stmt.close();
		 return true;
	  
	  } catch(Exception sqle){
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	  }
	   
 	}		
	
/**
 * Because it takes a second parameter this is not the JVM entry point; callers pass the argument
 * array and the parent window, and the frame is shown right after construction.
 */
public static void main(String[] args,Ok22p01 prnt) {
		Ok22p01_3 frm = new Ok22p01_3(args,prnt);
		frm.setVisible(true);
	}	

} //class

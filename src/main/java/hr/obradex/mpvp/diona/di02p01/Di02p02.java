/*
 * Copies the 2014 primke of store 5000 into a fixed set of other stores, driven from a small Swing
 * window. The constructor loads settings through IniXml, opens a JDBC connection kept in con,
 * reads w_skracena with read_chk and builds the form. The Ok handler checks the input and asks for
 * confirmation. It then lists the target stores from ttrgovin and calls obradi_all for each one.
 * obradi_all runs four INSERT ... SELECT statements on con and then starts Mp36p01_25 for that
 * store. main builds one instance and calls main_1 on it, which opens another connection and shows
 * a second, separately built frame.
 */
package hr.obradex.mpvp.diona.di02p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Frame whose state (session parameters, connection, form fields, status label) is shared by the
 * constructor, the anonymous button listeners and obradi_all; it registers as ActionListener, but
 * its own actionPerformed does nothing.
 */
public class Di02p02 extends MyJFrame implements   ActionListener 
{

    /**
     * Base name of the help PDF: the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
     * so a helpDirectory of "help" gives "help/Di02p02.pdf".
     */
    public String     w_prghelp         = "Di02p02";
    public String     helpDirectory     = "";
    public String     databaseDirectory = "";
    public String     sNameOfPdf        = "";
    public String     acrobatpath       = "";
    public String     pdfDirectory      = "";
    /**
     * Filled from IniXml.opcije in the constructor and again in main_1; each lookup passes "N/A"
     * as its default.
     */
    public String dbDriver ="";
    public String dbUrl ="";
    public String dbUser ="";
    public String dbPassword ="";
    
    /**
     * Opened per instance, in the constructor and again in main_1; read_chk, the Ok handler and
     * obradi_all all use it. If opening fails it stays null, and later calls on it throw into
     * their own catch blocks.
     */
    public Connection con;
    /**
     * Used only to build sNameOfPdf in main_1.
     */
    public String naziv_cjenika = "Porezne_stope";

    public JFrame frame;
   

    /**
     * Session parameters taken from args[0] to args[6] in that order; both the constructor and
     * main_1 need at least seven arguments, otherwise an ArrayIndexOutOfBoundsException is thrown
     * before the window exists.
     */
    public String p_poduzece   = "0";
    public String p_nivo       = "0";
    public String p_skladiste  = "0";
    public String p_trgovina   = "0";
    public String p_godina     = "0";
    public String p_status     = "0";
    public String p_operater    = "";
    
   
    public  String w_filter    = "";
           
    protected JLabel poruka;
    public String werrmsg = "";
    
    /**
     * The Ok handler reads these texts into par[7] to par[9]; w_siftrg must parse as an int or the
     * handler stops, and its text is also passed to Mp36p01_25 as par[7].
     */
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_predznak;
    public JFormattedTextField w_siftrg;
 
    /**
     * Built from w_siftrg, the width 15 and the company number parsed from p_poduzece.
     */
    public Ttrgovine_Combo  Csiftrg;
    
 
    /**
     * Set only by read_chk; it stays 0 when tchk has fewer than four matching rows or the read
     * fails.
     */
    public int w_skracena = 0;
    
    /**
     * Requires args with at least seven entries; p_poduzece must be numeric, because the combo
     * below parses it and a NumberFormatException would abort construction.
     */
    public Di02p02(String args[]) 
    {
        
        super.setTitle(Fun.Convert("OPASNO !!! - reszerva ne diraj više99"));
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        
        
       
        // A failed configuration load is only printed; the lookups below still run and fall back
        // to "N/A".
        try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
        
       
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory",
                "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
        dbUser     = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        try
        {
            
            //-----------------------------------------
        	String databaseDriverName = dbDriver;
        	// Loads the driver class by name before connecting; on any failure con stays null and
        	// the constructor continues building the UI.
        	Class.forName(databaseDriverName).newInstance();  
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            //-------------------------------------------
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      

        // read settings from tchk
        read_chk();
        

        // ------------------------------------
        // ------------------------------------
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        // Patterns with no fraction part, so the fields format whole numbers only; "0" keeps the
        // sign flag to a single digit.
        DecimalFormat f_sifra = new DecimalFormat("###0");
        DecimalFormat f_predznak = new DecimalFormat("0");

        w_bropriod = new JFormattedTextField(f_bropri); 
        w_predznak = new JFormattedTextField(f_predznak); 
        w_siftrg = new JFormattedTextField(f_sifra);  
        // Starts at 0 so the field always holds parsable text; the user replaces it with the
        // primka number.
        w_siftrg.setValue(new Integer(0));
        w_siftrg.setToolTipText(Fun.Convert("Broj primke koju punimo u trgovine 5000-5999"));

        w_siftrg.setColumns(4);
        JLabel l_siftrg = new JLabel(Fun.Convert("Primka broj"));
        l_siftrg.setLabelFor(w_siftrg);
    
       

        w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
        w_predznak.setToolTipText(Fun.Convert("Koli?inu množiti s -1 ( 0-ne 1 -da)"));

        Csiftrg = new Ttrgovine_Combo(w_siftrg,15, Integer.parseInt(p_poduzece));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
 
        w_bropriod.setColumns(5);
        w_predznak.setColumns(1);
     

        // ---------------

        poruka = new JLabel("                                      ");
        // Single red status line; every message in the class (enable checks, cancellation,
        // success, exceptions) is written here.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // --------------------------------------
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // Five pixels of left and top spacing apply to every component added with c.
        c.insets.left = 5;
        c.insets.top = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //da se ne rijetzije na sve AREAs
        c.weightx = 0.0;
        c.weighty = 0.0;
      
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        // REMAINDER makes poruka fill the rest of row 4, centred under the label and field.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        
          c.gridx = 0;
          c.gridy = 4;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);
       

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
                5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

      
                   
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Ok and the number field are disabled unless the trimmed store equals "5000"; " 5000 "
        // passes, "05000" does not.
        if (p_trgovina.trim().compareTo("5000") != 0)
        {
          wok.setEnabled(false);
          w_siftrg.setEnabled(false);
          poruka.setText("MORAŠ BITI U TRGOVINI 5000 !!");
        }

        // This check runs second, so when both fail its text replaces the store message; store
        // 4000 in 2013 shows only the year message.
        if (p_godina.trim().compareTo("2014") != 0)
        {
            wok.setEnabled(false);
            w_siftrg.setEnabled(false);
            poruka.setText("MORAŠ BITI U 2014. GODINI !!");
        }
        
        
        wok.addActionListener(new java.awt.event.ActionListener() 
        {
                public void actionPerformed(java.awt.event.ActionEvent e) 
                {
                	
                	// Ok handler: validates, confirms, then copies into each target store in turn.
                	w_filter = "";
                	// Eighteen slots for the confirmation dialog; par[6] finally holds p_operater,
                	// because the assignment inside the try replaces the fixed string set just
                	// before it.
                	String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                	par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp25p04_1";
                	
                	
                    
                	try 
                    {
                		
                		
                		par[6] = p_operater; 
                    	par[7] = w_bropriod.getText();
                    	par[8] = w_siftrg.getText();
                    	par[9] = w_predznak.getText().trim();
                    	
                    	// both must be numeric, otherwise nothing is done
                    	Integer.parseInt(w_siftrg.getText().trim());
                    	
    	 	            // Together with the parse of w_siftrg just above, a non-numeric value
    	 	            // throws here, reaching the catch before wok is disabled, so nothing is
    	 	            // copied and Ok stays usable.
    	 	            Integer.parseInt(p_trgovina.trim());
                    	

    	 	           
    	 	            
    	 	            // Disabled before the confirmation; nothing in the shown code enables it
    	 	            // again, so one run is possible per window, even when the user declines.
    	 	            wok.setEnabled(false);
                    	
                    	// Ok can only be enabled for store "5000", so whenever this handler runs
                    	// the branch is taken: 5000 > 4999.
                    	if ( Integer.parseInt(p_trgovina) > 4999)
                    	{ 
                    	
                    		 String por = "Prihvatiti primku "+w_siftrg.getText().trim()+" u " +
 	                    		           " SVE trgovine od 5000 do 5999 "+"\n ";
 	                  
 	                        // The dialog receives the connection and par; copying happens only
 	                        // when it returns true.
 	                        boolean b_confirm = FunDialog.DaNe_Kontrola_DialogS(null, por, con, par );  
                    	
 	                        if (b_confirm)
 	                        {
 	                            
 	                        	
 	                        	 // stores that receive a copy of the receipts
 	    	                     
 	        	            	  
 	                            	  String sql = "select t1.siftrg    " +
 	                            			       "from ttrgovin t1   "+
 	        	                            	            "where t1.poduzece = "+p_poduzece +
 	        	                            	            "   and siftrg in (5923, 5925, 5937, 5945, 5946, 5947, 5951, 5952)  " +
 	                            			       " order by siftrg asc";	        			
 	                        			// Targets are limited to company p_poduzece and the eight
 	                        			// listed store codes; codes missing from ttrgovin are
 	                        			// skipped, and the rest are processed in ascending order.
 	                        			Fun.MyDebug("--upit-->"+sql);
 	                        			
 	                        			Statement stmt_read = con.createStatement();
 	                        			ResultSet rs = stmt_read.executeQuery(sql);
 	                        			
 	                        			// Each store gets a full copy from store 5000.
 	                        			// obradi_all's false result is not checked, so one failing
 	                        			// store does not stop the others, and poruka ends with the
 	                        			// last store's outcome.
 	                        			while (rs.next())
 	                        			{
 	                        					Fun.MyDebug("----punim------>"+(Fun.myGetInt(rs,"siftrg")));
 	                        					obradi_all(5000,Fun.myGetInt(rs,"siftrg")); 	                      
 	                        			}
 	                        			
 	                        	
 	                        }
 	                        else
 	                        {
 	                          poruka.setText("Operacija prekinuta !! !!");
 	                        }
                    	}
                    	else
                    	{
                    		poruka.setText("OVO SE MOŽE RADITI SAMO IZ TRGOVINA DIONE !!");	
                    	}
                    }	
                catch(Exception ep) 
                {
          	        // Parse and query failures are only printed; poruka keeps its previous text.
          	        ep.printStackTrace();
                 }
               }         
                
              } );
        
        
        
        // Empty listener; wcancel is not added to p, so only Ok and Help are shown.
        wcancel.addActionListener(new java.awt.event.ActionListener() 
        {
                public void actionPerformed(java.awt.event.ActionEvent e) 
                {       
                }        
               
            }
        );
               
        
        whelp.addActionListener(new java.awt.event.ActionListener() 
        {
                public void actionPerformed(java.awt.event.ActionEvent event) 
                {
                        String ppp[] = new String[1];
                        // Path handed to Fun.run as the single element of its argument array.
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try
                        {
                                Fun.run(ppp);
                        } 
                        catch (Exception e)
                        {
                                e.printStackTrace();
                        }
                }
        });
        p.add(wok);
      
        
         p.add(whelp);
        
        
        // Lays the buttons out left to right.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

       
        JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

        contentPane.setLayout(box);

        contentPane.add(leftPane);
       
        contentPane.add(p);

        // Form panel on top, button row below.
        setContentPane(contentPane);
    }

    /**
     * Does nothing; each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) 
    {
    }
    

    /**
     * Copies rows of company 20, store trogovina_iz, year 2014 with bropri below 500000 into store
     * trgovina_u, keeping every other column, including poduzece. For example, obradi_all(5000,
     * 5923) duplicates store 5000's qualifying primke as store 5923 rows. Returns true after all
     * four inserts succeed, even if Mp36p01_25 fails. Returns false on the first SQL exception,
     * after writing it to poruka.
     */
    private boolean obradi_all(int trgovina_iz, int trgovina_u)
    {
    	
        String sql=null;
        
    
    	// The same WHERE filter is repeated in all four statements, so copied items line up with
    	// copied headers by bropri.
    	try   
        {
    		// tprigla_mp
    		// copy primki
    		sql = "insert into tprigla_mp "+
				  "select poduzece ,"+trgovina_u+","+
				                  " 2014 ,"+
				                  "bropri ,"+ 
				                  "brstapri ,"+
				                  "brtrgok ,"+ 
				                  "datpri ,"+
				                  "sifpart ,"+ 
				                  "komentar ,"+ 
				                  "sifprom ,"+
				                  "brdost ,"+
				                  "datdost ,"+
				                  "brrac ,"+
				                  "datrac ,"+
				                  "transdoc ,"+
				                  "dattrans ,"+
				                  "doprsa ,"+
				                  "sysdat ,"+
				                  "status ,"+
				                  "kor_ime ,"+
				                  "ctrl_nabavna ,"+
				                  "ctrl_rabat ,"+
				                  "ctrl_status ,"+
				                  "ctrl_pet ,"+
				                  "ctrl_oper ,"+
				                  "status_gk "+  
    		"  from tprigla_mp where " +          
		    " poduzece = 20 and " +
		    " siftrg =   "+trgovina_iz+" and "+
		    " bropri <500000 and  " +
    		" godpri = 2014";
    		
    		
    		// The INSERT has no column list, so the SELECT's column order must match the table
    		// definition exactly; the store and year slots are replaced by the literals trgovina_u
    		// and 2014.
    		PreparedStatement stmt  = con.prepareStatement(sql);
      	    Fun.MyDebug(stmt.toString());
    	    // Each executeUpdate commits on its own under JDBC's default auto-commit, which
    	    // nothing here changes, so a failure on a later table leaves the earlier tables'
    	    // copies in place; nothing removes earlier copies, so a repeated run inserts them
    	    // again.
    	    stmt.executeUpdate();
    	    
    	    
    	    // c-tprigla_mp
    		// copy primki
    		sql = "insert into c_tprigla_mp "+
				  "select poduzece ,"+trgovina_u+","+
				                  " 2014 ,"+
				                  "bropri ,"+ 
				                  "brstapri ,"+
				                  "brtrgok ,"+ 
				                  "datpri ,"+
				                  "sifpart ,"+ 
				                  "komentar ,"+ 
				                  "sifprom ,"+
				                  "brdost ,"+
				                  "datdost ,"+
				                  "brrac ,"+
				                  "datrac ,"+
				                  "transdoc ,"+
				                  "dattrans ,"+
				                  "doprsa ,"+
				                  "sysdat ,"+
				                  "status ,"+
				                  "kor_ime ,"+
				                  "ctrl_nabavna ,"+
				                  "ctrl_rabat ,"+
				                  "ctrl_status ,"+
				                  "ctrl_pet ,"+
				                  "ctrl_oper ,"+
				                  "status_gk "+  
    		"  from c_tprigla_mp where " +          
		    " poduzece = 20 and " +
		    " siftrg =   "+trgovina_iz+" and "+
		    " bropri <500000 and  " +
    		" godpri = 2014";
    		
    		
    		 // Same copy for the c_tprigla_mp header table, with the identical column list.
    		 stmt  = con.prepareStatement(sql);
      	    Fun.MyDebug(stmt.toString());
    	    stmt.executeUpdate();
            
            
            
            
            // tprista_mp
            
            
    		sql = "insert into tprista_mp "+
    				  "select poduzece ,"+trgovina_u+","+
    				       " 2014 ,"+
    				       " datpri ,"+
    				       " bropri ,"+ 
    				       " brstapri ,"+
    				       " sifart ,"+
    				       " sifpart ,"+
    				       " kolicina ,"+
    				       " formula ,"+
    				       " fakcije ,"+
    				       " fakrab ,"+
    				       " ozrab ,"+
    				       " zavtro1 ,"+
    				       " oztros1 ,"+
    				       " zavtro2 ,"+
    				       " oztros2 ,"+
    				       " zavtro3 ,"+
    				       " oztros3 ,"+
    				       " mpmarza ,"+
    				       " ozmpmar ,"+
    				       " sifpor ,"+
    				       " jporez ,"+
    				       " vporez ,"+
    				       " mpcije ,"+
    				       " sifoper ,"+
    				       " jfakvrije ,"+
    				       " jnabvrije ,"+
    				       " jrabat ,"+
    				       " jtros1 ,"+
    				       " jtros2 ,"+
    				       " jtros3 ,"+
    				       " jmpmarza ,"+
    				       " stopapor ,"+
    				       " jmpvrije ,"+
    				       " pet ,"+
    				       " vpet ,"+
    				       " zapisnik "  +
    				
    			"  from tprista_mp where " +          
		        " poduzece = 20 and " +
		           " siftrg =   "+trgovina_iz+" and "+
		           " bropri <500000 and  " +
    		    " godpri = 2014";
    		
    		// Item rows: same filter, with the target store and year substituted in the second and
    		// third positions.
    		stmt  = con.prepareStatement(sql);
      	    Fun.MyDebug(stmt.toString());
    	    stmt.executeUpdate();
            
    	    
    	    // c_tprista_mp
            
            
    		sql = "insert into c_tprista_mp "+
    				  "select poduzece ,"+trgovina_u+","+
    				       " 2014 ,"+
    				       " datpri ,"+
    				       " bropri ,"+ 
    				       " brstapri ,"+
    				       " sifart ,"+
    				       " sifpart ,"+
    				       " kolicina ,"+
    				       " formula ,"+
    				       " fakcije ,"+
    				       " fakrab ,"+
    				       " ozrab ,"+
    				       " zavtro1 ,"+
    				       " oztros1 ,"+
    				       " zavtro2 ,"+
    				       " oztros2 ,"+
    				       " zavtro3 ,"+
    				       " oztros3 ,"+
    				       " mpmarza ,"+
    				       " ozmpmar ,"+
    				       " sifpor ,"+
    				       " jporez ,"+
    				       " vporez ,"+
    				       " mpcije ,"+
    				       " sifoper ,"+
    				       " jfakvrije ,"+
    				       " jnabvrije ,"+
    				       " jrabat ,"+
    				       " jtros1 ,"+
    				       " jtros2 ,"+
    				       " jtros3 ,"+
    				       " jmpmarza ,"+
    				       " stopapor ,"+
    				       " jmpvrije ,"+
    				       " pet ,"+
    				       " vpet ,"+
    				       " zapisnik "  +
    				
    			"  from c_tprista_mp where " +          
		        " poduzece = 20 and " +
		        " siftrg =   "+trgovina_iz+" and "+
		        " bropri < 500000  and " +
    		    " godpri = 2014";
    		
    		// Item rows for c_tprista_mp, mirroring the tprista_mp copy above.
    		stmt  = con.prepareStatement(sql);
      	    Fun.MyDebug(stmt.toString());
    	    stmt.executeUpdate();
         
    	    
    	    
    	    // run Mp36p01_25 for the target store
           
            String par[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
            // Session values, except that par[3] is the target store; par[6] carries the fixed
            // string "Di02p01_1" and par[7] the primka number typed into w_siftrg.
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = trgovina_u+"";
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Di02p01_1";
            par[7] = w_siftrg.getText(); // u broj primke    
            
            
         	
    		try 
    		{
    			// Exceptions from this call are caught here, so they never reach the outer catch,
    			// and the method still reports success.
    			Mp36p01_25 myprg = new Mp36p01_25();
    			myprg.main(par);
    		} 
    		catch (Exception ep) 
    		{
    			ep.printStackTrace();
    		}
    	    
    	    
    	   
    	    
    	    // The next store's call overwrites this message.
    	    poruka.setText("Primke napunjene  !!");
    	    
    		return true;
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Shows the exception text; the loop in the Ok handler then moves on to the next store.
          poruka.setText("exeption -  "+sqle.getMessage());
          return false;
        }
        
    }
    
   
    
    /**
     * Re-reads the session arguments and settings into this instance, opens a connection for it
     * and builds the form's PDF path. It then creates and shows a new Di02p02, which repeats the
     * same setup in its own constructor with its own connection.
     */
    public void main_1(String args[]) 
    {
      //sa parmetrima-----------------------------
        
    	p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        
        p_operater = args[6];
        
        
      try  {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
       
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory",
               "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl = IniXml.opcije.get("dbUrl", "N/A");
          dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       
      // No separator is inserted: a pdfDirectory of "/pdf/" gives "/pdf/Porezne_stope.pdf", but
      // "/pdf" gives "/pdfPorezne_stope.pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika+ ".pdf";
      try
      {
    	  String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
      	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      
      //------------------------------------
      
      
   
     frame = new Di02p02 (args);
    
      // The anonymous adapter reads the enclosing instance's con, so closing the window closes the
      // connection opened above in main_1, not the one the new frame opened in its constructor.
      frame.addWindowListener(new WindowAdapter() 
      {
       public void windowClosing(WindowEvent e) 
       {
          try
          {
             con.close();
          }
          catch(Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
       }
      });
      
      
     // A fixed 600x230 size is set before Fun.center, so centring uses the final size, and only
     // then is the frame shown.
     frame.setSize(600, 230);
     Fun.center(frame);
     frame.setVisible(true);
    }
  
    
    
    
	/**
	 * Reads one setting for program 'Mp25p01' from tchk into w_skracena.
	 */
	private boolean read_chk() 
	{
		try 
		{

			// Rows are sorted by their first three columns, so the row picked below is chosen by
			// that order, not by any key value.
			String sql = "select * from tchk where  poduzece     = "
					+ p_poduzece					
					+ " and program  = 'Mp25p01' " + " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		
			// the value is in the fourth row
			rs.next();
			// Skips the first three rows and parses column 5 of the fourth. If that column holds
			// "1", w_skracena becomes 1. With fewer than four rows, w_skracena keeps its value.
			// Non-numeric text throws before rs and stmt_read are closed, and the exception is
			// only printed.
			rs.next();
			rs.next();
			if (rs.next()) 
			{
				w_skracena = (Integer.parseInt(rs.getString(5)));
			}
			rs.close();
			stmt_read.close();

		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true, so callers cannot tell a failed read from a successful one.
		return true;
	}
    
  
    /**
     * Builds a complete instance (settings, connection, form) that is never made visible, and
     * calls main_1 on it, which creates and shows the frame the user works with.
     */
    public  static void main(String args[])
   {

     Di02p02 m = new Di02p02(args);
     m.main_1(args);
               
   }
  
}

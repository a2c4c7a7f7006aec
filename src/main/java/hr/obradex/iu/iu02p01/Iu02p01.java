/*
 * Shows, in a window, the contracts stored in table i_tugovoriu for one company and one
 * investment, and lets the user add, edit, search, refresh and delete them. The constructor reads
 * nine launch arguments and loads connection settings through IniXml. It then opens one JDBC
 * connection held in con, builds the grid from getFileStats and wires the buttons. Add, edit and
 * search first put an authorization key in slot 6 of a parameter array for Autorizacija, then open
 * Iu02p01_1 or Iu02p01_6. Delete runs brisi_stavku inside a manual transaction on con and reloads
 * the grid through pomrefresh, which rebuilds the model and reapplies column widths and renderers.
 */
package hr.obradex.iu.iu02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame that keeps the w_ context fields copied from the launch arguments; every handler reads
 * these fields to fill the parameter arrays it passes on.
 */
public class Iu02p01  extends MyJFrame {
		
		/**
		 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value +
		 * ".pdf".
		 */
		public String w_prghelp="Iu02p01";
		
		/**
		 * Filled from IniXml.opcije in the constructor, each read with "N/A" as the fallback
		 * argument.
		 */
		public String helpDirectory="";
		public String databaseDirectory="";
		public String sNameOfPdf="";
		public String acrobatpath="";
		public String pdfDirectory="";
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		/**
		 * Single connection shared by the loader, the delete transaction and brisi_stavku. It
		 * stays null if loading the driver or connecting fails, and it is closed when the window
		 * closes.
		 */
		public Connection con;
		int wbrojac = 0;
		
		/**
		 * Status line under the grid: red for prompts and errors, dark green after a successful
		 * delete. It is created near the end of the constructor, after the listeners that use it
		 * are registered; they read it only when an event fires, so it exists by then.
		 */
		protected JLabel poruka;
		
		/**
		 * Extra SQL text appended verbatim after the two key conditions in getFileStats; it must
		 * be empty or start with " and ..." to keep the query valid.
		 */
		public String sql_where = "";
		public String sql_order = " order by sifrai ";
		
		public String w_poduzece="0";
		public String w_nivo="0";
		public String w_skladiste="0";
		public String w_trgovina="0";
		public String w_godina="0";
		public String w_status="0";
		public String w_operater="";
		public String w_investicija="";
		public String w_naziv_inv="";
		
		/**
		 * Set to this frame, so the anonymous listeners, where "this" means the listener, can pass
		 * the frame to the forms they open.
		 */
		Iu02p01  f1;
		JTable jt;
		/**
		 * Column titles kept so that pomrefresh gives the rebuilt model the same six headers.
		 */
		Vector vnames;
		
		/**
		 * Used only from the first refresh on; the first table is built directly from the row and
		 * title vectors.
		 */
		DefaultTableModel _model = new DefaultTableModel();

	    /**
	     * Expects at least nine arguments: indexes 0 to 6 fill the context fields, 7 is the
	     * investment code and 8 its name, and both also appear in the title. A shorter array
	     * throws before the frame is built.
	     */
	    public Iu02p01(String[] args) {
	        super.setTitle(Fun.Convert("Ugovori za investiciju "+args[7]+" - "+args[8].trim()));
	        f1 = this;
	        setSize(800, 600);
	        
	        this.w_poduzece=args[0];
			this.w_nivo=args[1];
			this.w_skladiste=args[2];
			this.w_trgovina=args[3];
			this.w_godina=args[4]; 
			this.w_status=args[5];
			this.w_operater=args[6];
			this.w_investicija=args[7]; 
			this.w_naziv_inv=args[8];

			try {
				try {
					// Must run before the opcije reads below; a failure here is only printed, and
					// the reads still go ahead.
					IniXml.IniXml(); // ucitavanje ini fajla
				}
				catch (Exception ep) {ep.printStackTrace();}
				
				// klijent varijable...............................
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				try {
					String databaseDriverName = this.dbDriver;
					// Loads the driver class named in the settings so that DriverManager can hand
					// out a connection for dbUrl.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
				}
				catch (Exception sqle) {
					// On failure con stays null; later database calls then throw and are caught by
					// their own handlers.
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			catch (Exception e) {e.printStackTrace(); System.out.println("Error in main");}
			
	        // Closing the window closes the shared connection; any error, including one from a
	        // null con, is swallowed.
	        addWindowListener(new WindowAdapter() {
	          public void windowClosing(WindowEvent e) {
	        		try {
	        			con.close();
	        		}
	        		catch (Exception e1) {}
	          }
	        });
	        
	        // Rows are loaded before the table exists; each row is a Vector of six cells in the
	        // order of vnames below.
	        Vector stats = getFileStats(); // ucita vektor s info, s kolonama i info, poziv definiran ispod
	        vnames = new Vector();
	        vnames.add(Fun.Convert("Ugovor")); 
	        vnames.add(Fun.Convert("Tip")); 
	        vnames.add(Fun.Convert("Ukupni iznos"));
	        vnames.add(Fun.Convert("Datum ugovora"));
	        vnames.add(Fun.Convert("Datum dospijeća"));
	        vnames.add(Fun.Convert("Datum završetka"));
	        
	        // Anonymous subclass makes every cell read-only, so the grid is used only for
	        // selecting rows and for double-clicks.
	        jt = new JTable(stats, vnames) { 
	          public boolean isCellEditable(int rowIndex, int mColIndex) {
	            return false; // do not allow editing
	          }
	        };
	        // With auto-resize off, the six 130-pixel columns total 780 pixels, and a horizontal
	        // scrollbar appears when the view is narrower than that.
	        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        jt.setColumnSelectionAllowed(false);
	        JScrollPane jsp = new JScrollPane(jt);
	        getContentPane().add(jsp, BorderLayout.CENTER);
	        getContentPane().setBounds(75, 90, 800, 800);
	        
		    Font pomfont = new Font("Dialog", Font.BOLD, 15); 
	        jt.getTableHeader().setFont(pomfont);
	        // One header renderer is shared by all columns; pomrefresh repeats this because a new
	        // model brings new column objects.
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration columns = jt.getColumnModel().getColumns();
	        while (columns.hasMoreElements()) {
	            ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	        }
	        
	        jt.getColumnModel().getColumn(0).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
	        // Grouped format with two decimals, used by the amount column's renderer; getFileStats
	        // already turns the amount into text with a similar pattern.
	        DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
	        DefaultTableCellRenderer renderer_rightizn = new DecimalRenderer(fiznos);
	        renderer_rightizn.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	        renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	        renderer_center.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );
	        // DateRenderer sets right alignment inside setValue, which runs at paint time, so the
	        // CENTER set here is overridden for every cell it draws.
	        DefaultTableCellRenderer renderer_date = new DateRenderer();
	        renderer_date.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );
	        	
		    // Renderers are assigned by position: code right-aligned, type centered, amount
		    // through DecimalRenderer, and the three date columns through DateRenderer.
		    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		    namecol0.setCellRenderer(renderer_right);
		    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		    namecol1.setCellRenderer(renderer_center);
		    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		    namecol2.setCellRenderer(renderer_rightizn);
		    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		    namecol3.setCellRenderer(renderer_date);
		    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		    namecol4.setCellRenderer(renderer_date);
		    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		    namecol5.setCellRenderer(renderer_date);
//-------------------------------------------------------------------------------
		       
	        // dogadjaj kod dvoklika mouse, ispravak stavke..............................................................
	        jt.addMouseListener(new MouseAdapter() {        	
	        	 // Acts only on a double-click; a single click returns early. yk is the selected
	        	 // row, or -1 when none is selected.
	        	 public void mouseClicked(MouseEvent e) {
	        	   int yk=0;
	        	   if ( e.getClickCount() > 1 ) {
	        	    	yk = jt.getSelectedRow();
	        	   }
	        	   else return;
	        		// Same layout as the edit button's array: slot 9 gets the contract code from
	        		// column 0 of the selected row. No authorization check is made here.
	        		String[] par = { "", "", "", "", "", "", "","","","","" };
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Iu02p01_1";
					
						try {
							if (yk > -1) {
								par[6] = w_operater;
								par[7] = w_investicija;
								par[8] = w_naziv_inv;
								par[9] = jt.getValueAt(yk, 0).toString();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} 
							else 
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));		
							}
						} catch (Exception ep) {ep.printStackTrace();}
	        	 }
	        	});
			// ................................................................... 
	        
	        // definiranje tipki......................................................................
	        JButton JB_dodavanje = new JButton("Dodavanje");
	        // Mnemonics let each button be pressed with Alt plus the given letter.
	        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	        JButton JB_ispravak = new JButton("Ispravak");
	        JB_ispravak.setMnemonic(KeyEvent.VK_I);
	        JButton JB_obrisi = new JButton("Obriši");
	        JB_obrisi.setMnemonic(KeyEvent.VK_B);
	        JButton JB_brisi= new JButton("Ispravak zaglavlja ugovora");
	        JB_brisi.setMnemonic(KeyEvent.VK_B);
	        JButton JB_trazi = new JButton(Fun.Convert("Traži"));
	        JB_trazi.setMnemonic(KeyEvent.VK_T);
	        JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
	        JB_refres.setMnemonic(KeyEvent.VK_O);
	        JButton JB_help = new JButton(Fun.Convert("Pomoć"));
	        JB_help.setMnemonic(KeyEvent.VK_H);
	        //......................................................................
	        
	        // dogadjaj na tipki..............................................................................
	        JB_dodavanje.addActionListener(new ActionListener() {
	             // Add flow: slot 6 first carries the authorization key for Autorizacija. If that
	             // passes, slot 6 is overwritten with the operator, and Iu02p01_1 opens with slot
	             // 9 empty, where the edit button puts the selected contract code.
	             public void actionPerformed(ActionEvent event)
	             {
					String[] par = { "", "", "", "", "", "", "","","","","","","" };
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Iu02p01_1"; // kljuc za autorizaciju
					if (Autorizacija.Autorizacija(par)){
						try {
							par[6] = w_operater;
							par[7] = w_investicija;
							par[8] = w_naziv_inv;
							par[9] = "";
							// Receives this frame as its second argument.
							Iu02p01_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {ep.printStackTrace();}
					}
					else { 
						Fun.ErrDialog(null, "Niste autorizirani!");
					}
	             } // action
	        } // actionListener 
    		); // addActionListener
	        
	        // Edit flow: it uses the same key as add, then requires a selected row. With no row
	        // selected, the status line asks for one and no form opens.
	        JB_ispravak.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event)
	             {
	      	   		int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "","","","","","","","","" };
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Iu02p01_1"; // kljuc za autorizaciju
					if (Autorizacija.Autorizacija(par)){
						try {
							if (yk > -1) {
								par[6] = w_operater;
								par[7] = w_investicija;
								par[8] = w_naziv_inv;
								// Contract code taken from the first column of the selected row.
								par[9] = jt.getValueAt(yk, 0).toString();
								Iu02p01_1.main(par, f1);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} 
							else 
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));		
							}
						} catch (Exception ep) {ep.printStackTrace();}
					}
					else { 
						Fun.ErrDialog(null, "Niste autorizirani!");
					}
	             } // action
	        } // actionListener 
    		); // addActionListener
	        
	        // Delete flow: brisi_stavku runs with auto-commit off. Only a true result commits and
	        // reloads the grid, then shows the success message in dark green.
	        JB_obrisi.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	               int yk = jt.getSelectedRow(); // poziv i dohvat selektirane stavke
	               // Clears the previous message first, because brisi_stavku returns false without
	               // writing a message when the user declines the confirmation.
	               poruka.setText(" ");
	               try {
	               if(yk < 0) {
	            	   poruka.setForeground(Color.red);
	            	   poruka.setText(Fun.Convert("Selektiraj ugovor za brisanje"));		
	               }
	               else {
	            	   
	            	   try { // transakcija 
		        		   con.setAutoCommit(false);
		        		   
		            		// brisi_stavku catches its own errors and returns false, so the
		            		// rollback branch below is reached only by failures in setAutoCommit,
		            		// commit or pomrefresh.
		            		if (brisi_stavku(yk)){
		            			con.commit();
		    	            pomrefresh();
		    	            poruka.setForeground(Color.green.darker()); 
		    	            poruka.setText("Ugovor obrisan");
		            		}
	                   }
	                   catch (Exception sqle) {
	                	 
		                  	try {
		                  	// Undoes the delete when the commit or a later step fails, then shows
		                  	// the driver's message in a dialog.
		                  	con.rollback();
		                  	con.setAutoCommit(true);
		                  	System.out.println("rollback");
		                  	Fun.ErrDialog(null, sqle.getLocalizedMessage());
		                  	} 
		                  	catch (Exception e1) {}
	                   }
			           // Restores auto-commit on every path, so later statements on the shared
			           // connection commit on their own.
			           try {con.setAutoCommit(true);} catch (Exception e1) {} 

	               } // else
	               } catch (Exception ep) {ep.printStackTrace();}
	            } // acction performed
	        }); // add action 

	        // Checks authorization under key Iu02p01_3 and then the selection, filling par with
	        // the context and the selected contract code.
	        JB_brisi.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event)
	             {
	      	   		int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "","","","","","","","" };
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Iu02p01_3"; // kljuc za autorizaciju
					if (Autorizacija.Autorizacija(par)){
						try {
							if (yk > -1) {
								par[6] = w_operater;
								par[7] = w_investicija;
								par[8] = w_naziv_inv;
								par[9] = jt.getValueAt(yk, 0).toString();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} 
							else 
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak glave"));		
							}
						} catch (Exception ep) {ep.printStackTrace();}
					}
					else { 
						Fun.ErrDialog(null, "Niste autorizirani!");
					}
	             }
	        }
			);   
	        
	        // Search flow: after authorization under Iu02p01_6, the same seven-slot array, with
	        // the key still in slot 6, is passed to Iu02p01_6 together with this frame.
	        JB_trazi.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event)
	             {
					String[] par = { "", "", "", "", "", "", ""};
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Iu02p01_6"; // kljuc za autorizaciju
					if (Autorizacija.Autorizacija(par)){
						try {
							Iu02p01_6.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} catch (Exception ep) {ep.printStackTrace();}
					}
					else { 
						Fun.ErrDialog(null, "Niste autorizirani!");
					}
	             } // action
	        } // actionListener 
    		); // addActionListener
	        
	        // Reloads the grid from the database through pomrefresh and clears the status line.
	        JB_refres.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event)
	             {
					String[] par = { "", "", "", "", "", "", ""};
					
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = w_operater;
							pomrefresh();
							
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
	             } // action
	        } // actionListener 
    		); // addActionListener
	        
	        JB_help.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent event) 
		          {
					  	 // For example, a helpDirectory of "help" gives "help/Iu02p01.pdf", which
					  	 // Fun.run receives as a one-element array.
					  	 String pdfPutanja = helpDirectory;
						 String[]  ppp  = new String[1];
						 ppp[0]=pdfPutanja+"/"+w_prghelp+".pdf";
						 try {
		 				  Fun.run(ppp);}
		 				  catch (Exception e) {	e.printStackTrace();
						}					
		          }
		       } // actionListener
			); // addActionListener........................................................................
	        

	        // doljnji dio ekrana
	        poruka = new JLabel(" ");
	        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0)); // border
		
//------------------------------------------------------------------------------
	        JPanel p1 = new JPanel();
	        // A JPanel uses FlowLayout by default, so the BorderLayout constraints given here and
	        // for the buttons below do not position anything; the components flow centered, left
	        // to right.
	        p1.add(poruka, BorderLayout.CENTER);

			// donji dio.,................................................................
			JPanel  p = new JPanel();
			p.add(JB_dodavanje, BorderLayout.CENTER);
			p.add(JB_ispravak, BorderLayout.CENTER);
			p.add(JB_obrisi, BorderLayout.CENTER);
			p.add(JB_trazi, BorderLayout.CENTER);
			p.add(JB_refres, BorderLayout.CENTER);
			p.add(JB_help, BorderLayout.CENTER);
			// donji dio.,................................................................
//-------------------------------------------------------------------------------				
	        Container contentPane = getContentPane();
	        // A component can have only one parent, so adding jsp again moves it from CENTER to
	        // NORTH and leaves CENTER for the status panel.
	        contentPane.add(jsp, BorderLayout.NORTH);
	        contentPane.add(p1, BorderLayout.CENTER);
	        contentPane.add(p, BorderLayout.SOUTH);
	        Fun.center(this);
					
	    }//

	    // funkcija za dohvat liste za listaf1 ...................................
	    public Vector getFileStats() {
	    	// Queries i_tugovoriu for the current company and investment, newest contract code
	    	// first, and turns each row into six display cells. It returns null on any error,
	    	// including a null connection.
	    	try {
	    		String sql="select * from i_tugovoriu "+
	    				 " where  poduzece = ?" +
	    				 " and sifrai = ?" +
	    				 sql_where
	    				 +" order by sifugo desc ";
	    		
	    		Fun.MyDebug(sql);
	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece);
	    		stmt_read.setString(2, w_investicija);
	    		ResultSet rs = stmt_read.executeQuery();
	  
	    		Vector results = new Vector();
	    		Vector red = null;
	    		// The amount becomes text here; for example, 1234567.5 becomes "1,234,567.50" in
	    		// an English locale, since the grouping and decimal symbols follow the default
	    		// locale.
	    		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

	    		while (rs.next()) {

	    			red = new Vector();
	    			red.add(Fun.myGetString(rs, "sifugo"));
	    			// The numeric type code becomes a label through koji_status; for example,
	    			// vrugo 2 shows as "Anex".
	    			red.add(new String(koji_status(Fun.myGetInt(rs, "vrugo"))));
	    			red.add(fiznos.format( Fun.myGetDouble(rs, "iznosuk")));
	    			// Raw date values are stored; DateRenderer formats them when painting and
	    			// shows empty text for null.
	    			red.add(Fun.myGetDate(rs, "datugo"));
	    			red.add(Fun.myGetDate(rs, "datudo"));
	    			red.add(Fun.myGetDate(rs, "datzav"));
	    			results.add(red);

	    		} // while

	    		rs.close();
	    		stmt_read.close();

	    		return results;
	    	} catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    		return null;
	    	}

	    } // getFileStats()...................................
	        
	   // ..................................
	    public String koji_status(int status) {

	    	// Maps code 1 to "Ugovor" and 2 to "Anex", and any other code to a marker; for
	    	// example, 3 gives "ERROR=3", so unknown codes stay visible in the grid.
	    	if (status == 1)
	    		return  "Ugovor";  
	    	else if (status == 2)
	    		return  "Anex"; 
	    	else  
	    		return "ERROR="+status;

	    	}
	    
	    /**
	     * Rebuilds the grid in place: it loads fresh rows, puts them with vnames into _model and
	     * installs that model. Installing a model makes JTable create new columns, so the widths,
	     * header font and renderers are reapplied below exactly as in the constructor.
	     */
	    public void pomrefresh() {
	    	Fun.MyDebug(" u pom refreshhhhhh !!!");
	      
	    		String[] par = { "", "", "", "", "", "", "" };
	      		
	    		par[0] = w_poduzece;
	      		par[1] = w_nivo;
	      		par[2] = w_skladiste;
	      		par[3] = w_trgovina;
	      		par[4] = w_godina;
	      		par[5] = w_status;
	      		par[6] = w_operater;
	        
	        Vector pom;
	        pom = getFileStats(); // ucita vektor s info
	       	
			// DefaultTableModel treats a null data vector as empty, so a failed load leaves an
			// empty grid.
			_model.setDataVector(pom, vnames);
	        jt.setModel(_model);

	        Font pomfont = new Font("Dialog", Font.BOLD, 15);
		    jt.getTableHeader().setFont(pomfont);
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration columns = jt.getColumnModel().getColumns();
	        while (columns.hasMoreElements()) {
	            ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	        }
	        
	        jt.getColumnModel().getColumn(0).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
	        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
	        DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
	        DefaultTableCellRenderer renderer_rightizn = new DecimalRenderer(fiznos);
	        renderer_rightizn.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	        renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	        renderer_center.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );
	        DefaultTableCellRenderer renderer_date = new DateRenderer();
	        renderer_date.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );
	        	
		    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		    namecol0.setCellRenderer(renderer_right);
		    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		    namecol1.setCellRenderer(renderer_center);
		    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		    namecol2.setCellRenderer(renderer_rightizn);
		    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		    namecol3.setCellRenderer(renderer_date);
		    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		    namecol4.setCellRenderer(renderer_date);
		    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		    namecol5.setCellRenderer(renderer_date);
		    
		    // Clears the status line, so callers that want to show a message must set it after
		    // calling this, as the delete handler does.
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
	            }	
	    
	    // ................................................................
	   	private boolean brisi_stavku(int p_bst) {
	   		
	   	    // Deletes the contract in view row p_bst only when it has no items in i_tstaugo and
	   	    // the user confirms. Returns true only after the delete runs, and false when items are
	   	    // found, the user refuses or any error occurs. It never commits; the caller owns the
	   	    // transaction.
	   	    try {
	   	    	
	   	    	// prvo provjera dali stavki ima
	   	    	String sql=" select * from i_tstaugo "  
	   		    		 +" where  poduzece    = ?"
	   		    		 +" and   sifrai      = ?"
	   		    	 	 +" and   trim(sifugo)      = ?";
	   			PreparedStatement stmt_read = con.prepareStatement(sql);
	   			stmt_read.setString(1, w_poduzece);
	   			stmt_read.setString(2, w_investicija);
	   			// Both sides are compared trimmed, so a stored sifugo padded with spaces still
	   			// matches the trimmed cell text.
	   			stmt_read.setString(3, jt.getValueAt(p_bst, 0).toString().trim());
	   			ResultSet rs = stmt_read.executeQuery();
	   			
	   			// A single matching item is enough to block the delete, and the reason goes to the
	   			// status line.
	   			if (rs.next()  ) { 
	   				poruka.setForeground(Color.red);
	   			    poruka.setText(Fun.Convert("Ugovor sadrži stavke i ne možete ga obrisati"));
	   			    stmt_read.close();
	   			    rs.close();
	   			    return false;
	   			}
	   		
	   			
	   			stmt_read.close();
	   			rs.close();
	   			
	   	    	
	   	    	// Asked only after the item check passes, so the user is never asked about a
	   	    	// contract that cannot be deleted.
	   	    	if (!Fun.DaNeDialog(null, Fun.Convert("Želite li stvarno brisati ugovor ?")))
	   	    	{
	   	    		return false;
	   	    	}
	   	    	
		        String  sqlU = "delete from i_tugovoriu "
				           +" where  poduzece    = ?"
				   		   +" and   sifrai      = ?"
				   		   +" and   trim(sifugo)      = ?";
				   		   PreparedStatement stmtU = con.prepareStatement(sqlU); 
				   		           stmtU.setString(1, w_poduzece);
				   		           stmtU.setString(2, w_investicija);
				   		           stmtU.setString(3, jt.getValueAt(p_bst, 0).toString().trim());
				   		           // Runs inside the caller's transaction because auto-commit is
				   		           // off, so the delete takes effect only when the caller commits.
				   		           stmtU.executeUpdate();
				   		           stmtU.close();
	   				   				   		   
	   		return true;           
	   	    
	   	        
	   	}  //try
	   	catch (Exception sqle) {
	   		sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
	   		return false;
	   	}
	   	

	   } // end brisi

//  renderer date 
	   class DateRenderer extends DefaultTableCellRenderer {
		    /**
		     * Day.month.year with leading zeros; for example, day 5 of month 3 gives "05.03."
		     * followed by the four-digit year.
		     */
		    DateFormat formatter = new SimpleDateFormat( "dd.MM.yyyy" );

		    public DateRenderer()
		    { super(); }

		    /**
		     * Called for each painted cell; a null value shows as empty text. If formatter were
		     * null, it would fall back to the locale's default date style.
		     */
		    public void setValue( Object value )
		    {
		        if (formatter==null) {
		            formatter = DateFormat.getDateInstance();
		            setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
		        }
		        setText( (value == null) ? "" : formatter.format(value) );
		   	 setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
		    }
		} 

	       /**
	        * Entry point, taking the argument layout described at the constructor; an error while
	        * building the frame is printed and no window is shown.
	        */
	       public static void main(String[] args) {
	        try {
	           Iu02p01 tf = new Iu02p01(args);
	           tf.setVisible(true);
	        } catch (Exception e) {
	          e.printStackTrace();
	          System.out.println("Error in main");
	        }
	       }
	}

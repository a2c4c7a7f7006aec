/*
 * Shows the cash-register groups of one company (code, name and port from table k_tgrupa) in a
 * Swing table. Buttons let the user add, edit, delete, print, refresh and open help. The
 * constructor stores seven startup arguments as context, reads settings through IniXml, and fills
 * the table from getFileStats. The add, edit, delete and print buttons each fill a 14-slot
 * parameter array, have Autorizacija.K_Autorizacija check it, and then open a child screen. The
 * add, edit and delete screens also receive this frame. The refresh button and the public
 * pomrefresh both reload rows into the shared _model and reapply the column layout.
 */
package hr.obradex.kasatrg.ka07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Main frame: the w_ fields carry the session context that every query and child screen receives.
 */
public class Ka07p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;

	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Ka07p01";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	
	public Connection con;
	/**
	 * Row count from the last count query; getFileStats reads at most this many rows.
	 */
	int wbrojac = 0;

	protected JLabel poruka;
	public String sql_where = "";
	/**
	 * Until the constructor overwrites them, each context field holds "0", or "" for the operator;
	 * w_poduzece must parse as an int for the queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	Ka07p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Shared model used by both refresh paths; the first table uses its own model from the JTable
	 * constructor, and the first refresh swaps jt over to _model.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/** Constructor */
	public Ka07p01(String[] args) {
		setTitle(Fun.Convert("Odr`avanje grupa za blagajnu"));
		f1=this;
	    setLocation(110,100);
	    setSize(600,530);

		// args needs at least seven entries, in the order company, level, warehouse, shop, year,
		// status, operator; fewer throw ArrayIndexOutOfBoundsException before any window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				// A settings-load failure is only printed, and construction goes on with whatever
				// IniXml holds.
				IniXml.IniXml();
		      }
		      catch (Exception ep )  {
		        ep.printStackTrace();
		      } 

			helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

			f1.addWindowListener(new WindowAdapter() {
								
				public void windowClosing (WindowEvent e) {
				}
			});
				} 
		    catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		// Trimmed because getFileStats passes it to Integer.parseInt, which rejects surrounding
		// spaces such as " 5".
		w_poduzece = args[0].trim();
		// *******************************************************************************************
		Vector stats = getFileStats();
		vnames = new Vector();
		// Header order must match the order in which getFileStats adds sifgr, nazgr and port to
		// each row.
		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Naziv grupe"));
		vnames.add(Fun.Convert("Port"));

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are used as they are and a
		// horizontal scrollbar appears if needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75,90,800,800);

		// ************************************************************************************

	    Font pomfont = new Font("Dialog",Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
        // 80 + 425 + 80 = 585 pixels, just inside the 600-pixel frame width.
        jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 425);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
        
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        TableColumn namecol;
        namecol = jt.getColumnModel().getColumn(0);
        // Only the code column is right-aligned; the other two keep the default renderer.
        namecol.setCellRenderer(renderer_right);
	    
        
        
	    JButton JB_dodavanje = new JButton("Dodavanje");  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak"); JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje"); JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);

        // ******************** Dodavanje
	    JB_dodavanje.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {
		        // Slots 0–5 hold context, slot 6 first names the screen to authorize, slot 7 gets
		        // the selected group code, slot 10 holds the operator, and the rest stay empty.
		        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		        par[10] = w_operater;
		        par[0] = w_poduzece; par[1] = w_nivo;
		        par[2] = w_skladiste; par[3] = w_trgovina;
		        par[4] = w_godina; par[5] = w_status;
		        par[6] = "Ka07p01_1";
		        if(Autorizacija.K_Autorizacija(par)) {
		        	try {
		        		// After authorization passes, slot 6 is reused for the operator before the
		        		// array goes to the child screen.
		        		par[6] = w_operater; 
		        		Ka07p01_1.main(par,f1);
		        		poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert(""));
		        	}
		            catch (Exception ep )  {
		              ep.printStackTrace();
		            }
		        }
		        else {
		          	Fun.ErrDialog(null,"Niste autorizirani!");	
		        }
	        } // actionPerformed
	    }); // ActionListener	
	    // *********************  Ispravak
	    JB_ispravak.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {

	        	// getSelectedRow returns -1 when nothing is selected; the check below then shows a
	        	// prompt instead of opening the editor.
	        	int yk=jt.getSelectedRow();
		        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		        par[10] = w_operater;
		        par[0] = w_poduzece; par[1] = w_nivo;
		        par[2] = w_skladiste; par[3] = w_trgovina;
		        par[4] = w_godina; par[5] = w_status;
		        par[6] = "Ka07p01_2";
		        if(Autorizacija.K_Autorizacija(par)) {
		        	try {
		        		if(yk>-1){
		        		par[6] = w_operater; 
		        		// Column 0 holds the group code (sifgr), which identifies the row for the
		        		// edit screen.
		        		par[7] = jt.getValueAt(yk,0).toString();
		        		Ka07p01_2.main(par,f1);
		        		poruka.setForeground(Color.red);
		          		poruka.setText(Fun.Convert(""));
		        		}
		        		else {
		          			poruka.setForeground(Color.red);
		          			poruka.setText(Fun.Convert("Selektiraj grupu za ispravak"));
		          		}
		        	}
		            catch (Exception ep )  {
		              ep.printStackTrace();
		            }
		        }
		        else {
		          	Fun.ErrDialog(null,"Niste autorizirani!");	
		        }
	        } // actionPerformed
	    }); // ActionListener	
	    // *********************  Brisanje 
	    JB_brisi.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {
	        	// Same selection rule as edit: no row selected means a prompt and no delete
	        	// screen.
	        	int yk=jt.getSelectedRow();
		        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		        par[10] = w_operater;
		        par[0] = w_poduzece; par[1] = w_nivo;
		        par[2] = w_skladiste; par[3] = w_trgovina;
		        par[4] = w_godina; par[5] = w_status;
		        par[6] = "Ka07p01_3";
		        if(Autorizacija.K_Autorizacija(par)) {
		        	try {
		        		if(yk>-1) {
		        		par[6] = w_operater; 
		        		par[7] = jt.getValueAt(yk,0).toString();
		        		Ka07p01_3.main(par,f1);
	    	        	poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert(""));
		        		}
		        		else {
		          			poruka.setForeground(Color.red);
		          			poruka.setText(Fun.Convert("Selektiraj grupu za brisanje"));
		          		}
		        	}
		            catch (Exception ep )  {
		              ep.printStackTrace();
		            }
		        }
		        else {
		          	Fun.ErrDialog(null,"Niste autorizirani!");	
		        }
	        } // actionPerformed
	    }); // AtionListener	
	    // ****************  Stampa	
	    JB_stampa.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {
		        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		        par[10] = w_operater;
		        par[0] = w_poduzece; par[1] = w_nivo;
		        par[2] = w_skladiste; par[3] = w_trgovina;
		        par[4] = w_godina; par[5] = w_status;
		        par[6] = "Ka07p01_5";
		        if(Autorizacija.K_Autorizacija(par)) {
		        	try {
		        		// Unlike the other three screens, print receives slot 6 still set to
		        		// "Ka07p01_5" and no reference to this frame.
		        		Ka07p01_5 myprg=new Ka07p01_5();
		        		myprg.main(par);
		        		poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert(""));
		        	}
		            catch (Exception ep )  {
		              ep.printStackTrace();
		            }
		        }
		        else {
		          	Fun.ErrDialog(null,"Niste autorizirani!");	
		        }
	        } // actionPerformed
	    }); // ActionListener
	    // ****************  Osvjezi	
	    JB_refres.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {
			String[] par = {"","","","","","",""};
			par[0] = w_poduzece; par[1] = w_nivo;
	        par[2] = w_skladiste; par[3] = w_trgovina;
	        par[4] = w_godina; par[5] = w_status;
	        par[6] = w_operater; 

			Vector pom=getFileStats() ;
			   // setDataVector replaces all rows; setModel rebuilds the column model, which drops
			   // widths and renderers, so both are set again below.
			   _model.setDataVector(pom, vnames);
			   jt.setModel(_model);

			    jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
		        jt.getColumnModel().getColumn(1).setPreferredWidth( 425);
		        jt.getColumnModel().getColumn(2).setPreferredWidth( 80);

		    
		        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
		        TableColumn namecol;
		        namecol = jt.getColumnModel().getColumn(0);
		        namecol.setCellRenderer(renderer_right);
		        poruka.setForeground(Color.red);
	      		poruka.setText(Fun.Convert(""));
	    	        } // actionPerformed
	    }); // ActionListener
	    // ********************* help 
	    JB_help.addActionListener (new ActionListener () {
	        public void actionPerformed (ActionEvent evt) {
	        	// Opens a single path, for example helpDirectory "/help" gives
	        	// "/help/Ka07p01.pdf".
	        	String []ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	        	try {
	        	Fun.run(ppp);
	        	}
	        	catch(Exception e) {
	        		e.printStackTrace() ;
	        	}
	         }
		});//ActionListener

		

		// ************************************************************************************
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingUtilities.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout constraints given to the panels here
		// and below have no effect.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

	    
		Container contentPane = getContentPane();
		// Adding the same scroll pane again moves it from CENTER to NORTH, and p1 takes CENTER, so
		// the table sits above the message line and the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
		}
		
		/**
		 * Counts the company's groups, then reads them ordered by the first two columns, adding
		 * one three-string row (code, name, port) per record. The loop stops at the count or at
		 * the end of the result set, whichever comes first; for example, a count of 12 with 11
		 * rows gives 11 rows. On any exception it prints the error and returns null.
		 */
		public Vector getFileStats() {
		    try {
		      con=IniXml.getConnection();
		      String sql="select * from k_tgrupa where  poduzece = ? order by 1,2"; 
		      String sql_count="select count(*) from k_tgrupa where  poduzece = ?";
		      
		      PreparedStatement stmt_read=con.prepareStatement(sql);
		      // A non-numeric company value throws NumberFormatException here, which the catch
		      // below turns into a null result.
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		      ResultSet rs=stmt_read.executeQuery();
		      PreparedStatement stmt_count = con.prepareStatement(sql_count);
		      stmt_count.setInt(1, Integer.parseInt(w_poduzece));
		  	  ResultSet rs1 = stmt_count.executeQuery();
		  	  // count(*) always yields exactly one row, so next() is called without a check.
		  	  rs1.next();
		  	  wbrojac = rs1.getInt(1);
		  	  rs1.close();
		  	  stmt_count.close();

		      Vector results = new Vector();
		  	Vector red=null;
		      
		      int i=0;
		      System.out.println(wbrojac);
		      for(i=0; i<wbrojac; i++){
		          if (rs.next()==false) break;
		          red=new Vector() ;
		          red.add(rs.getString("sifgr")) ;
		          red.add(rs.getString("nazgr")) ;
		          red.add(rs.getString("port")) ;
		          results.add(red);
		          
		        }
		        rs.close();
		        stmt_read.close() ;
			  return results; 
			
			} 
			catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			return null;
			}
		}

  /**
   * Public copy of the refresh button's work: it reloads rows into _model, resets the three widths
   * and the right-aligned code column, and clears the message.
   */
  public void pomrefresh(){
	String[] par={"","","","","","",""};
	par[0] = w_poduzece; par[1] = w_nivo;
    par[2] = w_skladiste; par[3] = w_trgovina;
    par[4] = w_godina; par[5] = w_status;
    par[6] = w_operater; 

    Vector pom=getFileStats() ;
	_model.setDataVector(pom, vnames);
	jt.setModel(_model);
	
	jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 425);
    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol;
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }
  
  
  
  /**
   * Passes the command-line arguments straight to the constructor; any exception during
   * construction is printed and no window is shown.
   */
  public static void main(String[] args) {
	    try {
	    	Ka07p01 tf = new Ka07p01(args);
	        tf.setVisible(true);
	        
	           } 
	    catch (Exception e) {
	        e.printStackTrace();
	        System.out.println("Error in main");
	      }
	  }


}

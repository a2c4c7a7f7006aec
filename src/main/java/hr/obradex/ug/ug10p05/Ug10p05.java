/*
 * Lists the benefit entries recorded for each worker under the latest processing number of one
 * company, read by a three-table join, and offers buttons that first check authorization before
 * acting. main copies the seven launch arguments into static fields, loads settings through IniXml
 * and opens the shared JDBC connection, and only then builds the frame. The constructor calls
 * citaj_broj to store the highest processing number in insert_brojobrr before getFileStats uses it
 * to fill the table, so that order must hold. pomrefresh reruns the same query into the shared
 * static model and reapplies header, width and alignment settings.
 */
package hr.obradex.ug.ug10p05;

import hr.obradex.util.Autorizacija;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug10p05 extends MyJFrame {
	
	/**
	 * Base name of the help PDF, which the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Ug10p05";
	/**
	 * These settings are filled in main from IniXml.opcije, each falling back to "N/A" when its
	 * key is absent.
	 */
	public static String helpDirectory = "";//IniXml
	public static String databaseDirectory = ""; //IniXml
	public static String sNameOfPdf = ""; 
	public static String acrobatpath = "";//IniXml
	public static String pdfDirectory = "";//IniXml
	public static String dbDriver = "";//IniXml
	public static String dbUrl = "";//IniXml
	public static String dbUser = "";//IniXml
	public static String dbPassword = "";//IniXml
	/**
	 * Opened once in main and used by every query in the class; both window-closing listeners
	 * close it.
	 */
	public static Connection con;
	/**
	 * Row count from the count query in getFileStats, used there as the upper bound for reading
	 * join rows.
	 */
	public static int wbrojac = 0;
	/**
	 * Null until the constructor builds it, which is why citaj_broj checks it before writing a
	 * message.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Processing number set by citaj_broj and bound as the second parameter of both queries in
	 * getFileStats.
	 */
	public static int insert_brojobrr = 0;
	/**
	 * The launch context from args[0] to args[5]; each button copies these into slots 0 to 5 of
	 * the array given to Autorizacija.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	JFrame f1;
	Ug10p05 f2;
	
	//tabule
	static JTable jt; 
	/**
	 * Column headers kept static so pomrefresh can rebuild _model with the same six columns.
	 */
	static Vector  vnames;
    /**
     * Starts empty; the constructor's table gets its own model from the row vectors, and jt is
     * switched to this one only on refresh.
     */
    static DefaultTableModel _model = new DefaultTableModel();
	

	public Ug10p05() {
		super.setTitle("Naknade po radniku");
		this.setSize(800, 600);
		Fun.center(this);
		// Closing the window releases the shared connection; main adds a second listener doing the
		// same, and closing an already closed JDBC connection is a no-op.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    try {
				  con.close(); //close the connection
			    } catch(Exception sqle) {
			    	sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			    }
			}
		 });
		// Must run before getFileStats so the query filters on the current processing number. Its
		// result is ignored; with no parameters found insert_brojobrr keeps its earlier value (0
		// on first start). poruka is still null here, so the warning appears as a dialog instead.
		citaj_broj();
		Vector stats = getFileStats();
		vnames = new Vector();
		// The header order must match the order getFileStats adds fields to each row: number,
		// worker code, name, benefit code, benefit name, amount.
		vnames.add(Fun.Convert("Broj \nobrade"));
		vnames.add(Fun.Convert("Rdanik"));
		vnames.add(Fun.Convert("Ime/Prezime"));
		vnames.add(Fun.Convert("Naknada"));
		vnames.add(Fun.Convert("Naziv naknade"));
		vnames.add(Fun.Convert("Iznos"));
		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are kept and the scroll pane
		// scrolls sideways instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		//podesi font za header
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// The widths sum to 80+80+230+80+237+80 = 787 pixels, which fits inside the 800-pixel-wide
		// frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
//poravnaj kolone desno
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D); //dodaj nemonik
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I); //dodaj nemonik
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B); //dodaj nemonik
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P); //dodaj nemonik
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T); //dodaj nemonik
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O); //dodaj nemonik
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H); //dodaj nemonik
		// The array first carries the program name in par[6] for Autorizacija, and only after
		// approval is par[6] replaced by the operator before being passed on.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    String[] par ={"","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;     
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug10p05_1";
				if (Autorizacija.Autorizacija(par)== true) {
					 try {
						 par[6] = w_operater;	
						 Ug10p05_1.main(par,f2);
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert(""));
			         } catch(Exception ep) {
			        	ep.printStackTrace();
			         }		
				} else { 
					Greska();
				}			 
			}
		});
		// Authorization is checked before the selection, so an unauthorized user sees the warning
		// dialog even when no row is selected.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// JTable returns -1 when no row is selected, which the check below relies on.
				int yk =   jt.getSelectedRow();
			    String[] par ={"","","","","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;     
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug10p05_2"; 
				if (Autorizacija.Autorizacija(par)== true) {
					 try {
                         if (yk > -1){
					        par[6] = w_operater;	
					        // The worker code from column 1 of the selected row goes to the edit
					        // form in par[7].
					        par[7] = jt.getValueAt(yk, 1).toString();
							Ug10p05_1.main(par,f2);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
                         } else {
                        	 poruka.setForeground(Color.red);
                        	 poruka.setText(Fun.Convert("Selektiraj radnika za ispravak"));
                         }
			            }
			            catch(Exception ep) {
				          ep.printStackTrace();
			            }	
				} else { 
					Greska();
				}			 
			}
		});
		// Collects the processing number (column 0) into par[7] and the worker name (column 2)
		// into par[8] of the selected row once authorized under "Ug10p05_3".
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			  int yk =   jt.getSelectedRow();
			  String[] par ={"","","","","","","","","",""};
			  par[0] = w_poduzece;
			  par[1] = w_nivo;
			  par[2] = w_skladiste;     
			  par[3] = w_trgovina;
			  par[4] = w_godina;
			  par[5] = w_status;
			  par[6] = "Ug10p05_3"; 
			  if (Autorizacija.Autorizacija(par)== true) {
				 try {
                    if (yk > -1){
				        par[6] = w_operater;	
				        par[7] = jt.getValueAt(yk, 0).toString();
				        par[8] = jt.getValueAt(yk, 2).toString();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
                     } else {
                   	      poruka.setForeground(Color.red);
                   	      poruka.setText(Fun.Convert("Selektiraj naknadu za brisanje"));
                     }
			       } catch(Exception ep) {
			          ep.printStackTrace();
			       }	
				} else { 
					Greska();
				}
			}
		});
		// Authorized under "Ug10p05_5"; fills par[6] with the operator and par[7] with "0", then
		// clears the message.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    String[] par ={"","","","","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;     
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug10p05_5"; 
				if (Autorizacija.Autorizacija(par)== true) {
					 try {
						 par[6] = w_operater;	
						 par[7] = "0";
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert(""));
			         } catch(Exception ep) {
			        	ep.printStackTrace();
			         }		
				} else { 
					Greska();
				}			 
			}
		});
		// Authorized under "Ug10p05_6"; on approval it only clears the message label.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    String[] par ={"","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo;
			    par[2] = w_skladiste;     
			    par[3] = w_trgovina;
			    par[4] = w_godina;
			    par[5] = w_status;
			    par[6] = "Ug10p05_6";
				if (Autorizacija.Autorizacija(par)== true) {
					 try {
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert(""));
			         } catch(Exception ep) {
			        	ep.printStackTrace();
			         }		
				} else { 
					Greska();
				}			 
			}
		});
		// Refresh runs without an authorization check.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The path is helpDirectory + "/" + w_prghelp + ".pdf"; with the setting missing
				// it becomes "N/A/Ug10p05.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				    Fun.run(ppp); 
		        } catch(Exception ep) {
		          ep.printStackTrace();
		        }
			}
		});
		// A single space gives the label a text height before any message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// JPanel's default FlowLayout ignores the BorderLayout constraints used below and lays its
		// components out in a row.
		JPanel p1 = new JPanel( ); 
		p1.add(poruka, BorderLayout.CENTER); 	
		JPanel p = new JPanel( ); 
		p.add(JB_dodavanje, BorderLayout.CENTER); 		
		p.add(JB_ispravak, BorderLayout.CENTER); 
		p.add(JB_brisi, BorderLayout.CENTER); 
		p.add(JB_stampa, BorderLayout.CENTER); 
		p.add(JB_trazi, BorderLayout.CENTER); 
		p.add(JB_refres, BorderLayout.CENTER); 
		p.add(JB_help, BorderLayout.CENTER); 	
		Container contentPane = getContentPane();
		// The scroll pane was already added at CENTER; adding it again removes it there and puts
		// it at NORTH, leaving CENTER free for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
	}// end of konstruktor


	/**
	 * Renders date values as day.month.year text aligned right.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { super(); }

		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(JLabel.RIGHT);
			}
			// A null value shows as empty text instead of being formatted.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}
	/**
	 * Runs the join for the rows and a separate count over tobrnak_ug with the same company and
	 * processing number, then reads at most that many join rows. If the join returns fewer, for
	 * example 5 counted but 4 joined because a worker or benefit code has no match, the loop
	 * breaks after 4 rows. Any exception makes the method return null.
	 */
	public static Vector getFileStats() {
		try {
			 String   sql = " select    t1.brobrad  ,   t1.sifrad   ,   t1.sifnak   ,   t1.nakizn   ,   t2.ime      ,   t2.prezime  ,   t3.naznak   "  +
                 "   from tobrnak_ug t1, tradniko_ug t2, tnaknad_ug t3 " +
                 "where         " +
                 "t1.poduzece =  ?  and   " +
			     "t1.brobrad  =  ?  and   "+
                 "t2.poduzece =  ?  and   " +
			     "t2.sifrad   =  t1.sifrad "+
                 "  and   " +
                 "t3.poduzece =  ?  and   " +
			     "t3.sifnak   = t1.sifnak "+
			     " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifnak";
			 String   sql_count = "select count(*) "+
             "from tobrnak_ug where   "+
             "                 poduzece = ?  and   " +
		      	     "                 brobrad  =  ?";

		     // Parameters 1, 3 and 4 bind the company; parameter 2 binds the processing number as
		     // an int.
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece);
		     stmt_read.setInt(2, insert_brojobrr);
		     stmt_read.setString(3, w_poduzece);
		     stmt_read.setString(4, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
			 PreparedStatement stmt_count = con.prepareStatement(sql_count);
			 stmt_count.setString(1, w_poduzece);
			 stmt_count.setInt(2, insert_brojobrr);
			 ResultSet rs1 = stmt_count.executeQuery();
			 // count(*) always yields exactly one row, so next() is called without checking its
			 // result.
			 rs1.next();
			 wbrojac = rs1.getInt(1);
		     rs1.close();
			 stmt_count.close();
			 Vector results = new Vector();
			 Vector red = null;
			 int i = 0;
			 for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
		    		 red = new Vector();
		    		 red.add(rs.getString("brobrad"));
		    		 red.add(rs.getString("sifrad"));
		    		 // The name is surname, a space, then first name, each trimmed; a null in
		    		 // either column raises an exception, which the catch turns into a null
		    		 // result.
		    		 red.add(rs.getString("prezime").trim()+" "+rs.getString("ime").trim());
		    		 red.add(rs.getString("sifnak"));
		    		 red.add(rs.getString("naznak"));
		    		 red.add(rs.getString("nakizn"));
			    	results.add(red);
				} else {
					break;
				}

			 }
		     rs.close();
			 stmt_read.close();
			 return results;
		} catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return null;
	    }


	}

    /**
     * Shows a modal warning that the user is not authorized to open the program.
     */
    private void Greska(){
        JOptionPane optionPane = new JOptionPane(
                                                   "Niste autorizirani da \n"
                                                   + "pristupite programu!\n",
                                                   JOptionPane.WARNING_MESSAGE,
                                                   JOptionPane.DEFAULT_OPTION);
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);

        // Hides the dialog once the user picks an option, since the option pane sets its value
        // property on that click.
        optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                        String prop = e.getPropertyName();

                        if (dialog.isVisible()
                         && (e.getSource() == optionPane)
                         && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                          dialog.setVisible(false);
                        }
                }
        } );
        dialog.setContentPane(optionPane);
		// The window's close button does nothing, so the option button is the only way to dismiss
		// the warning.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
        // Being modal, this call blocks until the listener above hides the dialog.
        dialog.setVisible(true);

    }
    
/**
 * Reloads rows for the current insert_brojobrr without calling citaj_broj again, so a newer
 * processing number is not picked up until the window is reopened.
 */
public static void   pomrefresh(){

	 String[] par ={"","","","","","",""};
	 par[0] = w_poduzece;
	 par[1] = w_nivo;
	 par[2] = w_skladiste;     
	 par[3] = w_trgovina;
	 par[4] = w_godina;
	 par[5] = w_status;
	 par[6] = w_operater;
		Vector pom = getFileStats();		
		// setDataVector makes the table rebuild its columns, dropping the renderers and widths,
		// which is why they are all set again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		//podesi font za header
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(230);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(237);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
//poravnaj kolone desno
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
         // Clears any earlier status message after the reload.
         poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert(""));		
	}

	/**
	 * Selects the parameter row with the highest brobrad for the company and stores that number in
	 * insert_brojobrr, returning true. With no row it reports the missing parameters on the label,
	 * or in a dialog when the label is not yet built, and returns false. A brobrad that is not an
	 * integer makes parseInt throw, which also yields false.
	 */
	private boolean citaj_broj(){
		     try {
			     String   sql = "select  brobrad,statobr,nazobr    "+
                 "from tparmobr_ug        "+
		      	"where poduzece  = ? and brobrad =  (select max(brobrad) "+
                 " from tparmobr_ug "+
		         " where poduzece = ? )";

		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece);
		     stmt_read.setString(2, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
			 if (rs.next()) {
				 insert_brojobrr = Integer.parseInt(rs.getString("brobrad"));
			     rs.close();
				 stmt_read.close();
				 return true;
			 } else {
			     rs.close();
				 stmt_read.close();
				 if (poruka != null) {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
				 } else {
					 JOptionPane.showMessageDialog(f1, Fun.Convert("Nisu uneseni parametri obrade !!!)) "), Fun.Convert("Gre{ka!!!"), JOptionPane.WARNING_MESSAGE);
				 }
			     return false;
			 }
		      	} catch(Exception sqle) {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		           return false;
		    }


	}

	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	 * operator; fewer throws before the try block is reached.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];     
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];	
		try {
//////////////pocetak citanja ini xml filea
			try {
				// A failure reading the settings is only printed, and startup continues with the
				// "N/A" fallbacks below.
				IniXml.IniXml();
	         } catch(Exception ep) {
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
			 // A connection failure is printed and shown to the user, and the frame is not built.
			 try {
			      String databaseDriverName = dbDriver;
			      // Loads the driver class named in the settings before DriverManager is asked for
			      // a connection.
			      Class.forName(databaseDriverName).newInstance();	
			      con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			      } catch( Exception sqle ) {
				     sqle.printStackTrace();
				     System.out.println ( sqle.getMessage() );
				     JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()), Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
				     return;
			      }
////////////////kraj citanja ini xml filea         
			Ug10p05 tf = new Ug10p05();
			// A second close listener on the same connection.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				    try {
				      con.close(); //close the connection
				    } catch(Exception sqle) {
				    	sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				    }
				}
			 });

			  tf.setVisible(true);
	    	} catch(Exception e){
	    		e.printStackTrace();
	    		System.out.println("Error in main");
	    	 }
	}
}
